/*
 * Main-thread step after a failed stats request: it switches the stats fragment's indicator to its
 * failure state.
 */
package com.solvilix.reader.fragment;

import rx.functions.Action0;

class HideLoadingAction implements Action0 {

    final StatsCallback callback;

    HideLoadingAction(StatsCallback statsCallback) {
        callback = statsCallback;
    }

    @Override
    public void call() {
        callback.fragment.stopLoadingWithError();
    }
}
