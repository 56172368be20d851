/*
 * Shows the signed-in user's profile. Nickname and avatar come from the stored user. The coin
 * balance and points are requested from the community API in onCreate and handed to their
 * callbacks. Tapping the avatar opens a picture picker; the picked bitmap is compressed and
 * uploaded, and AvatarUploadCallback handles the answer.
 */
package com.solvilix.community.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.account.AccountManager;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.Points;
import com.solvilix.model.User;
import com.solvilix.model.UserAccount;
import com.solvilix.util.AppInitializer;

/**
 * The old profile screen: avatar (tap to change it), coin balance, points and level badges.
 */
public class DeprecatedMyProfileActivity extends CommunityActivity {

    /**
     * Request code that links the picker's result back to onActivityResult.
     */
    private static final int REQUEST_PICTURE = 1;

    ImageView avatarView;
    TextView balanceView;
    View balanceLoadingView;
    TextView pointsView;
    TextView sunView;
    TextView moonView;
    TextView starView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_deprecated_my_profile);
        getSupportActionBar().setTitle("我的资料");
        avatarView = (ImageView) findViewById(R.id.avatar);
        balanceView = (TextView) findViewById(R.id.balance);
        balanceLoadingView = findViewById(R.id.balance_loading);
        pointsView = (TextView) findViewById(R.id.points);
        sunView = (TextView) findViewById(R.id.sun);
        moonView = (TextView) findViewById(R.id.moon);
        starView = (TextView) findViewById(R.id.star);

        // Without a stored user, the nickname and avatar views are left as the layout defines
        // them.
        User user = AccountManager.getUser(this);
        if (user != null) {
            ((TextView) findViewById(R.id.nickname)).setText(user.nickname);
            ImageLoader.loadImage(this, avatarView, user.avatar);
        }
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(PictureListActivity.createIntent(DeprecatedMyProfileActivity.this, 1),
                        REQUEST_PICTURE);
            }
        });

        // The cast requires the activity's account API to be a CommunityApi; any other type throws
        // ClassCastException here.
        CommunityApi api = (CommunityApi) account;
        // The balance is hidden and its loading view is shown before the balance request goes out.
        // Both requests are started one after the other without waiting for either.
        balanceView.setVisibility(View.INVISIBLE);
        balanceLoadingView.setVisibility(View.VISIBLE);
        api.getCoinAccount(this, new AccountBalanceCallback(this, UserAccount.class));
        api.getPoints(this, new PointsCallback(this, Points.class));
    }

    /**
     * The picked picture comes back as the "image" extra with result code 34.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. Any other request code, any other result code, or a
        // missing intent is ignored, and so is a result without an image.
        if (requestCode == REQUEST_PICTURE && resultCode == 34 && data != null) {
            Bitmap bitmap = data.getParcelableExtra("image");
            if (bitmap != null) {
                showProgress();
                ((CommunityApi) account).uploadAvatar(this, AppInitializer.compressBitmap(bitmap, 500),
                        new AvatarUploadCallback(this));
            }
        }
    }
}
