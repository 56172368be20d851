/*
 * Reloads the current article through the activity's service when the indicator's retry action
 * fires.
 */
package com.solvilix.reader.activity;

import com.solvilix.widget.IndicatorWrapper;

class IntensiveReadingFinishRetryListener implements IndicatorWrapper.IndicatorRefreshListener {

    final IntensiveReadingFinishActivity activity;

    IntensiveReadingFinishRetryListener(IntensiveReadingFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        // The retry does nothing while no service is available or the article id is still -1.
        if (activity.service != null && activity.articleId != -1) {
            activity.service.loadArticle(activity.articleId);
        }
    }
}
