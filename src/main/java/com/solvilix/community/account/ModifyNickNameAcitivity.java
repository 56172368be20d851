/*
 * Lets the user change their nickname. The field starts with the stored nickname. On submit the
 * trimmed text is sent with an AccountUpdateCallback, which saves the returned user and finishes
 * the screen with a success toast.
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
 * 修改昵称: shows the current nickname and sends the new one.
 */
public class ModifyNickNameAcitivity extends CommunityActivity implements View.OnClickListener {

    private EditText nicknameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_modify_nickname);
        setTitle("修改昵称");
        nicknameEdit = (EditText) findViewById(R.id.nickname);
        // With no stored user the field simply stays empty.
        User user = AccountManager.getUser(this);
        if (user != null) {
            nicknameEdit.setText(user.nickname);
        }
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Surrounding spaces are dropped, so ' Tom ' is sent as 'Tom' and an entry of only spaces
        // is refused.
        String nickname = StringUtils.trim(nicknameEdit.getText().toString());
        if (StringUtils.isBlank(nickname)) {
            showToast("请填写新昵称");
        } else {
            showProgress();
            account.changeNickname(this, nickname, new AccountUpdateCallback(this, "昵称修改成功"));
        }
    }
}
