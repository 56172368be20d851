/*
 * Lets the user change their password. On submit the three fields are checked, then the old and
 * new passwords are sent with a PasswordChangeCallback. That callback closes the screen on success
 * or shows the server's message, for example for a wrong old password.
 */
package com.solvilix.community.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;

import org.apache.commons.lang.StringUtils;

/**
 * 修改密码: the current password once and the new one twice.
 */
public class ModifyPwdActivity extends CommunityActivity implements View.OnClickListener {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_modify_pwd);
        setTitle("修改密码");
        oldPasswordEdit = (EditText) findViewById(R.id.old_password);
        newPasswordEdit = (EditText) findViewById(R.id.new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unlike the other account forms, none of the three entries is trimmed, so leading and
        // trailing spaces are part of each password.
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        // Blank fields are reported before a mismatch. The confirmation must match exactly, so
        // 'abc' against 'abc ' is a mismatch.
        if (StringUtils.isBlank(oldPassword) || StringUtils.isBlank(newPassword)) {
            showToast("请填写原密码和新密码");
        } else if (!newPassword.equals(confirmPassword)) {
            showToastById(R.string.account_msg_password_mismatch);
        } else {
            showProgress();
            account.changePassword(this, oldPassword, newPassword, new PasswordChangeCallback(this));
        }
    }
}
