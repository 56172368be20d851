/*
 * Shows the signed-in user's username and opens one of four account-editing screens from its
 * buttons. refreshUsernameView reads the user from AccountManager and decides whether the
 * modify-username row is visible. It runs in onCreate and again in onResume, so a change made in
 * an editing screen shows once the user comes back. onClick maps the tapped view's id to the
 * screen to start.
 */
package com.solvilix.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.account.AccountManager;
import com.solvilix.community.account.ModifyMailActivity;
import com.solvilix.community.account.ModifyNickNameAcitivity;
import com.solvilix.community.account.ModifyPwdActivity;
import com.solvilix.community.account.ModifyUserNameActivity;
import com.solvilix.model.User;
import com.thunderenglishstudio.thunderreader.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class AccountSettingActivity extends ReaderActivity implements View.OnClickListener {

    private TextView usernameView;
    private LinearLayout modifyUsernameContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);

        usernameView = (TextView) findViewById(R.id.account_setting_username);
        modifyUsernameContainer = (LinearLayout) findViewById(R.id.account_setting_modify_username_container);
        TextView modifyPwdTextView = (TextView) findViewById(R.id.account_setting_modify_pwd);
        TextView modifyEmailTextView = (TextView) findViewById(R.id.account_setting_modify_email);
        TextView modifyUsernameTextView = (TextView) findViewById(R.id.account_setting_modify_username);
        TextView modifyNickNameTextView = (TextView) findViewById(R.id.account_setting_modify_nickname);

        modifyPwdTextView.setOnClickListener(this);
        modifyEmailTextView.setOnClickListener(this);
        modifyUsernameTextView.setOnClickListener(this);
        modifyNickNameTextView.setOnClickListener(this);

        refreshUsernameView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUsernameView();
    }

    /**
     * Does nothing when there is no user or the username is blank, so the username text and the
     * row's visibility keep what they had before (the layout defaults on first run). The prefix
     * test runs on a lowercased copy while the original spelling is displayed, so "QQ_abc" is
     * shown as typed and matched as "qq_abc".
     */
    private void refreshUsernameView() {

        User user = AccountManager.getUser(this);
        if (user != null && !StringUtils.isBlank(user.username)) {

            String username = StringUtils.lowerCase(user.username);
            usernameView.setText(user.username);

            // A username that begins with any of these six prefixes, or that contains a character
            // from the CJK ideograph range below, may be changed; any other username hides the
            // row.
            boolean allowModifyUsername = StringUtils.startsWith(username, "qq_")
                    || StringUtils.startsWith(username, "weixin_")
                    || StringUtils.startsWith(username, "renren_")
                    || StringUtils.startsWith(username, "weibo_")
                    || StringUtils.startsWith(username, "douban_")
                    || StringUtils.startsWith(username, "wx_");

            boolean isUsernameContainChinese = false;
            // One match is enough: any run in the range sets the flag and later finds cannot clear
            // it, so a name mixing ASCII letters with a single ideograph still enables the row.
            Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]+");
            Matcher matcher = pattern.matcher(username);
            while (matcher.find()) {
                isUsernameContainChinese = true;
            }

            allowModifyUsername = allowModifyUsername || isUsernameContainChinese;

            if (allowModifyUsername) {
                modifyUsernameContainer.setVisibility(View.VISIBLE);
            }else {
                modifyUsernameContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each of the four listener-bound ids sets the target activity class; the switch has no
        // default branch.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.account_setting_modify_pwd:
                intent.setClass(this, ModifyPwdActivity.class);
                break;
            case R.id.account_setting_modify_email:
                intent.setClass(this, ModifyMailActivity.class);
                break;
            case R.id.account_setting_modify_username:
                intent.setClass(this, ModifyUserNameActivity.class);
                break;
            case R.id.account_setting_modify_nickname:
                intent.setClass(this, ModifyNickNameAcitivity.class);
                break;
        }
        if (intent.getClass() != null) {
            startActivity(intent);
        }
    }
}
