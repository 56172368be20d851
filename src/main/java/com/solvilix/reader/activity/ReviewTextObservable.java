/*
 * Emits the editor's current text once and completes; the text is read at subscription time, so
 * each subscription sees the content as it is at that moment.
 */
package com.solvilix.reader.activity;

import rx.Observable;
import rx.Subscriber;

class ReviewTextObservable implements Observable.OnSubscribe<String> {

   final WriteReviewActivity activity;

   ReviewTextObservable(WriteReviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void call(Subscriber<? super String> subscriber) {
      emitReviewText(subscriber);
   }

   public void emitReviewText(Subscriber<? super String> subscriber) {
      subscriber.onNext(activity.reviewEdit.getText().toString());
      subscriber.onCompleted();
   }
}
