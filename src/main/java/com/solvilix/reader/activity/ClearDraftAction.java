/*
 * Deletes the stored review draft for the current user and article, reaching the activity through
 * the SubmitReviewCallback that schedules it on a background worker.
 */
package com.solvilix.reader.activity;

import rx.functions.Action0;

class ClearDraftAction implements Action0 {

   final SubmitReviewCallback parent;

   ClearDraftAction(SubmitReviewCallback parent) {
      this.parent = parent;
   }

   @Override
   public void call() {
      parent.activity.draftStore.removeContent(parent.activity.userId, parent.activity.articleId);
   }

}
