/*
 * Drives the log-in form. init looks up the two text fields. login reads them, checks that neither
 * is empty, shows progress and sends the credentials through the activity's account API with a
 * UserCallback wrapping dataCallback, which then stores the returned user. reset leaves the app
 * for the server's reset page instead.
 */
package com.solvilix.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import com.solvilix.base.BaseAppActivity;
import com.solvilix.net.ApiModel;
import com.thunderenglishstudio.thunderreader.R;

/**
 * The log-in form: user name and password, sent to the server; dataCallback gets the user.
 */
public class LoginFormBase<T extends ApiModel> implements LoginPresenter<T> {

    /**
     * A path relative to ApiModel.BASE_URL; reset joins the two by plain string concatenation.
     */
    private static final String RESET_PASSWORD_PAGE = "account/password/reset/";

    protected final BaseAppActivity<T> activity;
    protected final ActivityCallback<T> callback;
    protected final ActivityDataCallback<T> dataCallback;

    protected EditText usernameView;
    protected EditText passwordView;

    public LoginFormBase(BaseAppActivity<T> activity, ActivityCallback<T> callback,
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
     * Must run, through init, before login, which reads both fields without null checks.
     */
    public void onCreate(Bundle savedInstanceState) {
        usernameView = (EditText) activity.findViewById(R.id.tv_username);
        passwordView = (EditText) activity.findViewById(R.id.tv_password);
    }

    @Override
    public void login() {
        // Only the name is trimmed. The password is sent exactly as typed, so leading or trailing
        // spaces in it count.
        String username = usernameView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (username.isEmpty() || password.isEmpty()) {
            activity.showToast(activity.getString(R.string.account_msg_login_empty));
            return;
        }
        activity.showProgress();
        activity.account.login(activity, username, password, new UserCallback(dataCallback));
    }

    /**
     * Opens the server's password reset page in a browser.
     */
    @Override
    public void reset() {
        Uri page = Uri.parse(ApiModel.BASE_URL + RESET_PASSWORD_PAGE);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
    }
}
