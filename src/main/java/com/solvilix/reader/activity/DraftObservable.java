/*
 * Emits the stored draft for the current user and article once and then completes, as the source
 * for DraftLoadAction; the draft store is read on whichever thread subscribes.
 */
package com.solvilix.reader.activity;

import rx.Observable;
import rx.Subscriber;

class DraftObservable implements Observable.OnSubscribe<String> {

   final WriteReviewActivity activity;

   DraftObservable(WriteReviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void call(Subscriber<? super String> subscriber) {
      emitDraft(subscriber);
   }

   public void emitDraft(Subscriber<? super String> subscriber) {
      subscriber.onNext(activity.draftStore.getContent(activity.userId, activity.articleId));
      subscriber.onCompleted();
   }
}
