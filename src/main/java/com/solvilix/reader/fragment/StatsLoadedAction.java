/*
 * Main-thread step after stats arrive. With a positive length it fills the fragment through
 * showStats; otherwise it hides the detail container. In both cases it then switches the indicator
 * to content.
 */
package com.solvilix.reader.fragment;

import android.view.View;

import com.solvilix.reader.model.Stats;

import rx.functions.Action0;

class StatsLoadedAction implements Action0 {

    final StatsCallback callback;
    final Stats stats;

    StatsLoadedAction(StatsCallback statsCallback, Stats data) {
        callback = statsCallback;
        stats = data;
    }

    @Override
    public void call() {
        if (stats.length > 0) {
            callback.fragment.showStats(stats);
        } else {
            callback.fragment.detailContainer.setVisibility(View.GONE);
        }
        callback.fragment.stopLoading();
    }
}
