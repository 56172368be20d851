/*
 * Login form that swaps field hints as focus moves: the focused field's hint is blanked and the
 * other field gets its label back.
 */
package com.solvilix.reader.navigation;

import android.os.Bundle;
import android.view.View;

import com.solvilix.account.ActivityCallback;
import com.solvilix.account.ActivityDataCallback;
import com.solvilix.account.LoginFormBase;
import com.solvilix.base.BaseAppActivity;
import com.solvilix.net.ApiModel;
import com.thunderenglishstudio.thunderreader.R;

/**
 * 登录页面控制器
 */
public class LoginFormController<T extends ApiModel> extends LoginFormBase<T> implements View.OnFocusChangeListener {

    public LoginFormController(BaseAppActivity<T> activity, ActivityCallback<T> callback, ActivityDataCallback<T> dataCallback) {
        super(activity, callback, dataCallback);
    }

    public LoginFormController(BaseAppActivity<T> activity) {
        // Builds the form with both callbacks passed as null.
        super(activity, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usernameView.setOnFocusChangeListener(this);
        passwordView.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The branch depends on the view id alone, and hasFocus is not read. Example: focusing the
        // password field clears its hint and puts the username label back.
        if (R.id.tv_username == v.getId()) {
            usernameView.setHint("");
            passwordView.setHint("密 码");
        } else if (R.id.tv_password == v.getId()) {
            passwordView.setHint("");
            usernameView.setHint("用户名");
        }
    }
}
