/*
 * Receives the locally cached answers on the main thread and passes them to the service, which
 * uploads them or loads the article data directly.
 */
package com.solvilix.reader.service;

import com.solvilix.reader.model.IntensiveReadingSyncData;

import java.util.List;

import rx.functions.Action1;

class SyncDataAction implements Action1<List<IntensiveReadingSyncData>> {

    final IntensiveReadingService service;

    SyncDataAction(IntensiveReadingService service) {
        this.service = service;
    }

    @Override
    public void call(List<IntensiveReadingSyncData> datum) {
        onSyncDataLoaded(datum);
    }

    public void onSyncDataLoaded(List<IntensiveReadingSyncData> datum) {
        service.uploadPendingAnswers(datum);
    }
}
