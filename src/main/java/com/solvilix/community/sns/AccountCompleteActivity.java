/*
 * Collects a user name, e-mail and password and checks them in order, stopping at the first
 * failing check with a toast. Only when every check passes does it show progress and send the
 * three values through CommunityApi.completeAccount. CompleteCallback then stores the returned
 * User through AccountManager and closes the screen, or reports the error and leaves the screen
 * open.
 */
package com.solvilix.community.sns;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.solvilix.account.AccountManager;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.model.User;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import org.apache.commons.lang.StringUtils;

/**
 * For accounts made through a third-party log-in: sets the user name, e-mail and password of
 * the account, after which it no longer needs completing.
 */
public class AccountCompleteActivity extends CommunityActivity {

    private EditText usernameEdit;
    private EditText emailEdit;
    private EditText passwordEdit;
    private EditText passwordConfirmEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_account_complete);
        getSupportActionBar().setTitle("完善账号");
        usernameEdit = (EditText) findViewById(R.id.username);
        emailEdit = (EditText) findViewById(R.id.email);
        passwordEdit = (EditText) findViewById(R.id.password);
        passwordConfirmEdit = (EditText) findViewById(R.id.password_confirm);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String username = StringUtils.trim(usernameEdit.getText().toString());
        String email = StringUtils.trim(emailEdit.getText().toString());
        // The password is not trimmed, so spaces count toward the six-character minimum and must
        // also appear in the confirmation; for example "12345 " passes the length check.
        String password = passwordEdit.getText().toString();
        if (StringUtils.isBlank(username)) {
            showToast("请填写用户名");
        } else if (StringUtils.isBlank(email) || !email.contains("@")) {
            showToast("请填写正确的邮箱");
        } else if (password.length() < 6) {
            showToast("密码至少6位");
        } else if (!password.equals(passwordConfirmEdit.getText().toString())) {
            showToast("两次输入的密码不一致");
        } else {
            showProgress();
            CommunityApi.getInstance().completeAccount(this, username, email, password, new CompleteCallback());
        }
    }

    private class CompleteCallback extends ModelCallback<User> {

        CompleteCallback() {
            super(User.class);
        }

        @Override
        public void onSuccess(int statusCode, User user) {
            dismissProgress();
            // A null user still counts as success: the toast shows and the screen closes, but the
            // stored user is left as it was.
            if (user != null) {
                AccountManager.setUser(getApplicationContext(), user);
            }
            showToast("账号已完善");
            finish();
        }

        @Override
        public void onFailure(ApiException error, JsonElement response) {
            // Only errors that handleError does not take are shown, using the exception's own
            // message.
            if (!handleError(error)) {
                showToast(error.getMessage());
            }
        }

        @Override
        protected void onUnauthorized() {
            // On an expired session the screen stays open, so the user can sign in again and then
            // resubmit.
            dismissProgress();
            showToast("登录超时，请重新登录");
        }
    }
}
