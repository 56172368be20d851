/*
 * Saves the given review text in the draft store under the current user and article, the same key
 * that DraftObservable reads and ClearDraftAction removes.
 */
package com.solvilix.reader.activity;

import rx.functions.Action1;

class SubmitReviewAction implements Action1<String> {

   final WriteReviewActivity activity;

   SubmitReviewAction(WriteReviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void call(String review) {
      submitReview(review);
   }

   public void submitReview(String review) {
      activity.draftStore.saveContent(activity.userId, activity.articleId, review);
   }
}
