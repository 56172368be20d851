/*
 * Registration form that swaps field hints as focus moves across its four fields: the focused
 * field's hint is blanked and the other three get their labels back.
 */
package com.solvilix.reader.navigation;

import android.os.Bundle;
import android.view.View;

import com.solvilix.account.ActivityCallback;
import com.solvilix.account.ActivityDataCallback;
import com.solvilix.account.RegisterFormBase;
import com.solvilix.base.BaseAppActivity;
import com.solvilix.net.ApiModel;
import com.thunderenglishstudio.thunderreader.R;

/**
 * 注册页面控制器
 */
public class RegisterFormController<T extends ApiModel> extends RegisterFormBase<T> implements View.OnFocusChangeListener {

    public RegisterFormController(BaseAppActivity<T> activity, ActivityCallback<T> callback, ActivityDataCallback<T> dataCallback) {
        super(activity, callback, dataCallback);
    }

    public RegisterFormController(BaseAppActivity<T> activity) {
        // Builds the form with both callbacks passed as null.
        super(activity, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four fields share this one listener, which tells them apart by view id.
        usernameView.setOnFocusChangeListener(this);
        emailView.setOnFocusChangeListener(this);
        passwordView.setOnFocusChangeListener(this);
        passwordRepeatView.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each branch sets all four hints, so the result does not depend on which field had focus
        // before; hasFocus is not read.
        if (R.id.tv_username == v.getId()) {
            usernameView.setHint("");
            emailView.setHint("Email");
            passwordView.setHint("密 码");
            passwordRepeatView.setHint("确认密码");
        } else if (R.id.tv_email == v.getId()) {
            usernameView.setHint("用户名");
            emailView.setHint("");
            passwordView.setHint("密 码");
            passwordRepeatView.setHint("确认密码");
        } else if (R.id.tv_password == v.getId()) {
            usernameView.setHint("用户名");
            emailView.setHint("Email");
            passwordView.setHint("");
            passwordRepeatView.setHint("确认密码");
        } else if (R.id.tv_password_repeat == v.getId()) {
            usernameView.setHint("用户名");
            emailView.setHint("Email");
            passwordView.setHint("密 码");
            passwordRepeatView.setHint("");
        }
    }
}
