/*
 * Receives the stats request result for ReadingStatsFragment2 and moves it to the main thread.
 * Data goes to StatsLoadedAction and an API error goes to HideLoadingAction. Both paths do nothing
 * once the fragment's activity is detached, so the indicator is left as it was.
 */
package com.solvilix.reader.fragment;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.Stats;

import rx.android.schedulers.AndroidSchedulers;

class StatsCallback extends ModelCallback<Stats> {

    final ReadingStatsFragment2 fragment;

    StatsCallback(ReadingStatsFragment2 statsFragment, Class<Stats> clazz) {
        super(clazz);
        fragment = statsFragment;
    }

    @Override
    public void onData(int statusCode, Stats data) {
        if (fragment.isActivityAttached()) {
            // The views are changed only inside the scheduled action, which runs on the Android
            // main thread whatever thread delivers this callback.
            AndroidSchedulers.mainThread().createWorker()
                    .schedule(new StatsLoadedAction(this, data));
        }
    }

    @Override
    public void onApiError(ApiException exception, JsonElement rawData) {
        if (fragment.isActivityAttached()) {
            AndroidSchedulers.mainThread().createWorker()
                    .schedule(new HideLoadingAction(this));
        }
    }
}
