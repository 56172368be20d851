/*
 * Shows the signed-in user's own profile under a transparent action bar, driven by a
 * ProfileTeamPresenter that onCreate builds from the AccountManager user. The presenter calls back
 * through the ProfileActivity methods to open check-ins, another user's profile or the picture
 * picker. When the picker's result carries a Bitmap, it goes back to the presenter for upload. A
 * QuitGroupEvent from the event bus makes the presenter reload. Registration on the bus happens in
 * onCreate and unregistration in onDestroy.
 */
package com.solvilix.community.profile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.solvilix.account.AccountManager;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.activity.PictureListActivity;
import com.solvilix.community.checkin.CheckinListActivity;
import com.solvilix.community.event.QuitGroupEvent;
import com.solvilix.community.R;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.media.ImageSelector;
import com.solvilix.community.profile.presenter.ProfileTeamPresenter;
import com.solvilix.community.profile.presenter.impl.ProfileTeamPresenterImpl;
import com.solvilix.community.profile.view.impl.ProfileViewImpl;
import com.solvilix.community.sync.GroupNavigator;
import com.solvilix.model.User;

public class MyProfileActivity extends CommunityActivity implements ProfileActivity {

    /**
     * Request code passed to startActivityForResult in openPictureList and matched in
     * onActivityResult to recognise the picker's reply.
     */
    private static final int REQUEST_CODE_PICTURE = 32;

    private ProfileTeamPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_my_profile);

        // init actionbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            // Parsing "#00000000" gives zero alpha, so both the action bar and the split bar are
            // fully transparent over the layout.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            actionBar.setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        }

        User user = AccountManager.getUser(this);
        // The presenter and the event registration exist only when AccountManager holds a user. The
        // result and event handlers below use the presenter.
        if (user != null) {
            ProfileViewImpl view = new ProfileViewImpl(getWindow().getDecorView());
            presenter = new ProfileTeamPresenterImpl(this, this, view);
            presenter.showTeam(user.userId, user.nickname, user.avatar);
            EventBusHelper.register(this);
        }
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

    @Override
    public void openPictureList() {
        ImageSelector.clear();
        Intent intent = PictureListActivity.createIntent(this, 1);
        startActivityForResult(intent, REQUEST_CODE_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and a result code of 34 must match, so any other reply, including
        // a cancel, is ignored. The image arrives as a Bitmap parcelable under the "image" extra,
        // and a missing one skips the upload.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == 34) {
            Bitmap bitmap = data.getParcelableExtra("image");
            if (bitmap != null) {
                presenter.uploadAvatar(bitmap);
            }
        }
    }

    /**
     * Event Bus Section
     */

    public void onEventMainThread(QuitGroupEvent evt) {
        // Called through the event bus for each QuitGroupEvent posted while registered, making the
        // presenter reload the team view.
        presenter.reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

}
