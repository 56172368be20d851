/*
 * Retry handler for the full-text loading indicator. A click on the failure state loads the
 * activity's article again.
 */
package com.solvilix.reader.activity;

import com.solvilix.widget.IndicatorWrapper;

class FullTextIndicatorListener implements IndicatorWrapper.IndicatorFailureListener {
    final FullTextActivity activity;

    FullTextIndicatorListener(FullTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndicatorClick() {
        activity.loadArticle(activity.articleId);
    }
}
