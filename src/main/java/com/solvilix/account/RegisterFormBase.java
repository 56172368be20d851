/*
 * Drives the sign-up form. init looks up the four text fields. signup checks them in order, shows
 * progress, and sends name, e-mail and password through the activity's account API. Its
 * UserCallback passes the new user to dataCallback, which stores it.
 */
package com.solvilix.account;

import android.os.Bundle;
import android.widget.EditText;

import com.solvilix.base.BaseAppActivity;
import com.solvilix.net.ApiModel;
import com.thunderenglishstudio.thunderreader.R;

/**
 * The sign-up form: user name, e-mail and the password twice, sent to the server; dataCallback
 * gets the new user.
 */
public class RegisterFormBase<T extends ApiModel> implements SignupPresenter<T> {

    protected final BaseAppActivity<T> activity;
    protected final ActivityCallback<T> callback;
    protected final ActivityDataCallback<T> dataCallback;

    protected EditText usernameView;
    protected EditText emailView;
    protected EditText passwordView;
    protected EditText passwordRepeatView;

    public RegisterFormBase(BaseAppActivity<T> activity, ActivityCallback<T> callback,
                            ActivityDataCallback<T> dataCallback) {
        this.activity = activity;
        this.callback = callback;
        this.dataCallback = dataCallback;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    /**
     * Has to run, through init, before signup, which dereferences all four fields.
     */
    public void onCreate(Bundle savedInstanceState) {
        usernameView = (EditText) activity.findViewById(R.id.tv_username);
        emailView = (EditText) activity.findViewById(R.id.tv_email);
        passwordView = (EditText) activity.findViewById(R.id.tv_password);
        passwordRepeatView = (EditText) activity.findViewById(R.id.tv_password_repeat);
    }

    @Override
    public void signup() {
        String username = usernameView.getText().toString().trim();
        String email = emailView.getText().toString().trim();
        String password = passwordView.getText().toString();
        // The empty checks come first, so a blank form gets the empty message even when the
        // passwords also differ. The e-mail is only checked for being non-empty.
        if (username.isEmpty() || email.isEmpty() || password.isEmpty()) {
            activity.showToast(activity.getString(R.string.account_msg_signup_empty));
            return;
        }
        // The two passwords are compared without trimming, so 'abc' against 'abc ' counts as a
        // mismatch.
        if (!password.equals(passwordRepeatView.getText().toString())) {
            activity.showToast(activity.getString(R.string.account_msg_password_mismatch));
            return;
        }
        activity.showProgress();
        activity.account.signup(activity, username, email, password, new UserCallback(dataCallback));
    }
}
