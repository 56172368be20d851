/*
 * Sets the purchased flag on each BookDetail it receives, changing the shared object in place, so
 * every holder of that object sees the change.
 */
package com.solvilix.reader.activity;

import com.solvilix.reader.model.BookDetail;

import rx.functions.Action1;

class MarkPurchasedAction implements Action1<BookDetail> {
   
   final SingleTopicDetailActivity activity;
   
   MarkPurchasedAction(SingleTopicDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void call(BookDetail book) {
      markPurchased(book);
   }

   public void markPurchased(BookDetail book) {
      book.userInfo.isPurchased = true;
   }
}
