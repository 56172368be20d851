/*
 * Click handler on the intensive reading finish screen that starts the analysis through the
 * activity's openAnalysis.
 */
package com.solvilix.reader.activity;

import android.view.View;

class IntensiveFinishRetryListener implements View.OnClickListener {
    final IntensiveReadingFinishActivity activity;

    IntensiveFinishRetryListener(IntensiveReadingFinishActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the analysis with no question picked (-1L).
     */
    @Override
    public void onClick(View v) {
        activity.openAnalysis(-1L);
    }
}
