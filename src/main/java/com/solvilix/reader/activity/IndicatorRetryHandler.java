/*
 * Passes a retry tap on the reading screen's loading indicator on to ReadingActivity.onRetry,
 * which is empty unless a subclass overrides it.
 */
package com.solvilix.reader.activity;

import com.solvilix.widget.IndicatorWrapper;

class IndicatorRetryHandler implements IndicatorWrapper.IndicatorFailureListener {
    final ReadingActivity activity;
    IndicatorRetryHandler(ReadingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailureRetry() {
        activity.onRetry();
    }
}
