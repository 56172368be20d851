/*
 * Settings screen that links to notification settings, the word-level filter, account settings and
 * logout. The account row points to completing account info when the stored user has changeNeeded
 * set, and to plain account settings otherwise. This check runs in onStart, so the label and
 * target are refreshed each time the screen becomes visible again.
 */
package com.solvilix.reader.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvilix.account.AccountManager;
import com.solvilix.model.User;
import com.thunderenglishstudio.thunderreader.R;

public class SettingActivity extends ReaderActivity {

    private TextView accountInfoView;

    private View.OnClickListener notificationClickListener = new OpenNotificationSettingListener(this);
    private View.OnClickListener levelClickListener = new OpenWordFilterListener(this);
    private View.OnClickListener accountInfoCompletedListener = new OpenAccountCompleteListener(this);
    private View.OnClickListener accountSettingListener = new OpenAccountSettingListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        accountInfoView = (TextView) findViewById(R.id.account_info);

        ((RelativeLayout) findViewById(R.id.notification_container)).setOnClickListener(notificationClickListener);
        ((RelativeLayout) findViewById(R.id.set_level_container)).setOnClickListener(levelClickListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing in onStart rather than onCreate picks up account changes made on screens
        // opened from here.
        refreshAccountInfo();
    }

    private void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setMessage("\n 确定要退出吗?\n")
                .setPositiveButton("退出", new LogoutConfirmListener(this))
                .setNegativeButton("取消", null)
                .show();
    }

    public void logout(View view) {
        showLogoutDialog();
    }

    private void refreshAccountInfo() {
        User user = AccountManager.getUser(this);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.account_info_container);

        // A null user falls through to plain account settings.
        if (user != null && user.changeNeeded) {
            accountInfoView.setText("账号信息完善");
            container.setOnClickListener(accountInfoCompletedListener);
        } else {
            accountInfoView.setText("账号设置");
            container.setOnClickListener(accountSettingListener);
        }
    }
}
