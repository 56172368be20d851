package com.solvilix.account;

import com.solvilix.base.BaseAppActivity;
import com.solvilix.model.User;
import com.solvilix.net.ApiModel;

/**
 * Gets the user from an account request (the splash check, log-in or sign-up), keeps it in
 * AccountManager and then calls refreshView, which by default calls onFinish. Without a session
 * the stored user is forgotten and onFinish runs too.
 */
public class ActivityDataCallback<T extends ApiModel> {

    protected final BaseAppActivity<T> activity;

    public ActivityDataCallback(BaseAppActivity<T> activity) {
        this.activity = activity;
    }

    /**
     * Asks the server who is signed in.
     */
    public void start() {
        activity.account.getAccount(activity, new UserCallback(this));
    }

    void onUser(User user) {
        activity.dismissProgress();
        AccountManager.setUser(activity, user);
        refreshView();
    }

    void onNoSession() {
        activity.dismissProgress();
        AccountManager.logout(activity);
        onFinish();
    }

    protected void refreshView() {
        onFinish();
    }

    protected void onFinish() {
    }
}
