package com.solvilix.reader.activity;

import android.view.View;

class IntensiveFinishRetryListener implements View.OnClickListener {
    final IntensiveReadingFinishActivity activity;

    IntensiveFinishRetryListener(IntensiveReadingFinishActivity activity) {
        this.activity = activity;
    }

    /**
     * Retry calls loadData with -1L.
     */
    @Override
    public void onClick(View v) {
        activity.loadData(-1L);
    }
}
