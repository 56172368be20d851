/*
 * Completion callback that, once an operation reports done, sends the bound reading activity home
 * and closes it with a success result.
 */
package com.solvilix.reader.callback;

import android.app.Activity;

import com.solvilix.account.ActivityCallback;
import com.solvilix.base.BaseAppActivity;
import com.solvilix.reader.ReadingApi;

public class FinishingCallback extends ActivityCallback<ReadingApi> {

    private BaseAppActivity<ReadingApi> activity;

    public FinishingCallback(BaseAppActivity<ReadingApi> activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.home();
        // The result has to be set before finish() for the calling activity to receive it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
