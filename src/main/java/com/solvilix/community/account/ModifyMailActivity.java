/*
 * Lets the user change their e-mail. The field is prefilled from the stored user. On submit the
 * trimmed text is checked and then sent with an AccountUpdateCallback, which stores the updated
 * user and closes the screen.
 */
package com.solvilix.community.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solvilix.account.AccountManager;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.model.User;

import org.apache.commons.lang.StringUtils;

/**
 * 修改邮箱: shows the current email and sends the new one.
 */
public class ModifyMailActivity extends CommunityActivity implements View.OnClickListener {

    private EditText emailEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_modify_mail);
        setTitle("修改邮箱");
        emailEdit = (EditText) findViewById(R.id.email);
        User user = AccountManager.getUser(this);
        if (user != null) {
            emailEdit.setText(user.email);
        }
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String email = StringUtils.trim(emailEdit.getText().toString());
        // A loose check: any non-blank text containing an @ passes, so 'a@' is sent as it is.
        if (StringUtils.isBlank(email) || !email.contains("@")) {
            showToast("请填写正确的邮箱");
        } else {
            showProgress();
            account.changeEmail(this, email, new AccountUpdateCallback(this, "邮箱修改成功"));
        }
    }
}
