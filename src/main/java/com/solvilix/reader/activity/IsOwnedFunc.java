/*
 * RxJava predicate that reports whether a book's id is in the activity's ownedBookIds collection.
 */
package com.solvilix.reader.activity;

import com.solvilix.reader.model.BookDetail;

import rx.functions.Func1;

class IsOwnedFunc implements Func1<BookDetail, Boolean> {
   
   final SingleTopicDetailActivity activity;
   
   IsOwnedFunc(SingleTopicDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public Boolean call(BookDetail book) {
      return isOwned(book);
   }
   
   public Boolean isOwned(BookDetail book) {
      return activity.ownedBookIds.contains(book.id);
   }

}
