/*
 * Once the shared reader callback completes for the third-party login completion screen, its view
 * refresh tells the activity's account helper to proceed with the account flow.
 */
package com.solvilix.reader.activity;

import com.solvilix.base.BaseAppActivity;
import com.solvilix.reader.callback.ReaderCallback;

class ReaderThirdPartLoginFinishedCallback extends ReaderCallback {

    final ReaderThirdPartLoginFinishedActivity activity;

    ReaderThirdPartLoginFinishedCallback(ReaderThirdPartLoginFinishedActivity activity, BaseAppActivity baseAppActivity) {
        super(baseAppActivity);
        this.activity = activity;
    }

    @Override
    protected void refreshView() {
        activity.accountHelper.proceed();
    }
}
