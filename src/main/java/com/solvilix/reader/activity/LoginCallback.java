/*
 * Once the shared reader callback completes for the login screen, its view refresh hands control
 * to the activity's account helper to continue.
 */
package com.solvilix.reader.activity;

import com.solvilix.base.BaseAppActivity;
import com.solvilix.reader.callback.ReaderCallback;

class LoginCallback extends ReaderCallback {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity, BaseAppActivity baseAppActivity) {
        super(baseAppActivity);
        this.activity = activity;
    }

    @Override
    protected void refreshView() {
        activity.accountHelper.proceed();
    }
}
