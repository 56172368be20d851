/*
 * Handles a click on a finished-reading item by taking the article id from the clicked view's tag
 * and opening that article's analysis.
 */
package com.solvilix.reader.activity;

import android.view.View;

class IntensiveReadingFinishClickListener implements View.OnClickListener {

    final IntensiveReadingFinishActivity activity;

    IntensiveReadingFinishClickListener(IntensiveReadingFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold a non-null Long, or the cast or its unboxing throws.
        long articleId = (Long) view.getTag();
        activity.openAnalysis(articleId);
    }
}
