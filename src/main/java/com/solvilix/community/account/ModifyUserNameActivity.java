/*
 * Lets the user pick a new user name. On submit the entry is trimmed, a blank one is refused, and
 * any other is sent with an AccountUpdateCallback, which stores the updated user and closes the
 * screen with a success message.
 */
package com.solvilix.community.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;

import org.apache.commons.lang.StringUtils;

/**
 * 修改用户名: offered by AccountSettingActivity only to accounts whose user name came from a
 * third-party log-in or holds Chinese characters.
 */
public class ModifyUserNameActivity extends CommunityActivity implements View.OnClickListener {

    private EditText usernameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_modify_username);
        setTitle("修改用户名");
        usernameEdit = (EditText) findViewById(R.id.username);
        // Unlike the nickname and e-mail screens, this field is not prefilled from the stored
        // user.
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming comes before the blank check, so an entry of only spaces is refused and ' bob '
        // is sent as 'bob'.
        String username = StringUtils.trim(usernameEdit.getText().toString());
        if (StringUtils.isBlank(username)) {
            showToast("请填写新用户名");
        } else {
            showProgress();
            account.changeUsername(this, username, new AccountUpdateCallback(this, "用户名修改成功"));
        }
    }
}
