package com.solvilix.account;

import com.solvilix.base.BaseAppActivity;
import com.solvilix.net.ApiModel;

/**
 * What an activity does once the user is known: subclasses say in onComplete where a signed-in
 * user goes.
 */
public class ActivityCallback<T extends ApiModel> {

    protected final BaseAppActivity<T> activity;

    public ActivityCallback(BaseAppActivity<T> activity) {
        this.activity = activity;
    }

    /**
     * A signed-in user goes on to onComplete; anyone else to the activity's signed-out screen.
     */
    public void enterApp() {
        if (AccountManager.isLoggedIn(activity)) {
            onComplete();
        } else {
            activity.onLoggedOut();
        }
    }

    /**
     * Goes on after a log-in.
     */
    public void proceed() {
        onComplete();
    }

    public void onComplete() {
    }
}
