/*
 * Shows another user's profile from the avatar, nickname, username and id that createIntent writes
 * as intent extras. onCreate hands the id, nickname and avatar to a ProfileDetailPresenterImpl
 * over a CompactProfileViewImpl. It also builds a popup menu whose single text item starts a new
 * short message to the stored username. The action bar's "more" item drops that menu down, and the
 * presenter navigates back through openCheckinList and openUserProfile.
 */
package com.solvilix.community.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.solvilix.account.AccountManager;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.checkin.CheckinListActivity;
import com.solvilix.community.R;
import com.solvilix.community.profile.presenter.impl.ProfileDetailPresenterImpl;
import com.solvilix.community.profile.view.impl.CompactProfileViewImpl;
import com.solvilix.community.sync.GroupNavigator;
import com.solvilix.community.view.PopupMenu;

public class UserProfileActivity extends CommunityActivity implements ProfileDetailActivity {

    /**
     * Read from the "username" extra in onCreate. MessageButtonListener reads this field directly
     * when composing a message, so it is package-visible.
     */
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_user_profile);

        // init actionbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            actionBar.setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        }

        username = getIntent().getStringExtra("username");
        // A missing "userid" extra falls back to -1.
        long userid = getIntent().getLongExtra("userid", -1L);
        String userAvatar = getIntent().getStringExtra("avatar");
        String userNickname = getIntent().getStringExtra("nickname");
        CompactProfileViewImpl view = new CompactProfileViewImpl(getWindow().getDecorView());
        ProfileDetailPresenterImpl presenter = new ProfileDetailPresenterImpl(this, this, view);
        presenter.showProfile(userid, userNickname, userAvatar);

        initMessageMenu();
    }

    /**
     * Set by initMessageMenu during onCreate. onOptionsItemSelected checks it for null before
     * showing it.
     */
    private PopupMenu actionMenu;

    private void initMessageMenu() {
        actionMenu = new PopupMenu(this);
        View messageItem = actionMenu.addTextItem("发短信");
        // The listener compares the clicked view by identity with messageItem, so only this item
        // opens the message screen.
        actionMenu.setItemClickListener(new MessageButtonListener(this, messageItem));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_actionbar_user_profile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the "more" item is handled here, and only once actionMenu exists. The popup anchors
        // below the view with id more, and every other item falls through to the superclass.
        if (id == R.id.more && actionMenu != null) {
            actionMenu.showAsDropDown(findViewById(R.id.more));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void openCheckinList(long userId, String nickname, String avatar) {
        Intent intent = CheckinListActivity.createIntent(this, userId, nickname, avatar);
        startActivity(intent);
    }

    @Override
    public void openUserProfile(long userId) {
        GroupNavigator.openUserProfile(this, userId);
    }

    /**
     * Factory Method
     **/
    public static Intent createIntent(Context context, String userAvatar, String userNickname, String userName, long userid) {
        Intent intent;
        // For the cached user's own id, this returns MyProfileActivity with no extras, because
        // that screen reads the user from AccountManager.
        if (AccountManager.getUserId(context) == userid) {
            intent = new Intent(context, MyProfileActivity.class);
        } else {
            // For any other id, all four values go into extras under the keys onCreate reads.
            intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("avatar", userAvatar);
            intent.putExtra("nickname", userNickname);
            intent.putExtra("username", userName);
            intent.putExtra("userid", userid);
        }
        return intent;
    }
}
