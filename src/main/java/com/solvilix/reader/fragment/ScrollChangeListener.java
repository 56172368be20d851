/*
 * Registered on the stats ScrollView's ViewTreeObserver, it forwards every scroll change to
 * ChartView's static onParentScrolled hook.
 */
package com.solvilix.reader.fragment;

import android.view.ViewTreeObserver;

import com.solvilix.community.stats.ChartView;

class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {

    final ReadingStatsFragment2 fragment;

    ScrollChangeListener(ReadingStatsFragment2 statsFragment) {
        fragment = statsFragment;
    }

    @Override
    public void onScrollChanged() {
        ChartView.onParentScrolled();
    }
}
