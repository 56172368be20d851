/*
 * Failure handler on the stats indicator: it reruns loadStats, which shows loading again and sends
 * a new stats request.
 */
package com.solvilix.reader.fragment;

import com.solvilix.widget.IndicatorWrapper;

class ReloadStatsListener implements IndicatorWrapper.IndicatorFailureListener {

    final ReadingStatsFragment2 fragment;

    ReloadStatsListener(ReadingStatsFragment2 statsFragment) {
        fragment = statsFragment;
    }

    @Override
    public void onFailure() {
        fragment.loadStats();
    }
}
