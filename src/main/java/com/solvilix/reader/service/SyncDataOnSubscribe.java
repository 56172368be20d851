/*
 * Reads the cached answers for one user and article and emits them as a single item followed by
 * completion. loadArticle subscribes to it on an IO thread, so the cache read stays off the main
 * thread.
 */
package com.solvilix.reader.service;

import com.solvilix.reader.model.IntensiveReadingSyncData;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class SyncDataOnSubscribe implements Observable.OnSubscribe<List<IntensiveReadingSyncData>> {

    final IntensiveReadingService service;
    final long userId;
    final long articleId;

    SyncDataOnSubscribe(IntensiveReadingService service, long userId, long articleId){
        this.service = service;
        this.userId = userId;
        this.articleId = articleId;
    }
    @Override
    public void call(Subscriber<? super List<IntensiveReadingSyncData>> subscriber) {
        emitSyncData(subscriber);
    }

    public void emitSyncData(Subscriber<? super List<IntensiveReadingSyncData>> subscriber) {
        List<IntensiveReadingSyncData> syncDatum = service.localStore.getSyncData(userId, articleId);
        // The list is emitted even when null or empty; uploadPendingAnswers checks for both.
        subscriber.onNext(syncDatum);
        subscriber.onCompleted();
    }
}
