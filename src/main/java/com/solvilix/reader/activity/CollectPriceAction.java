/*
 * Appends each book's id and price as a Pair to a list supplied by the caller, as an RxJava
 * Action1 over BookDetail.
 */
package com.solvilix.reader.activity;

import android.util.Pair;

import com.solvilix.reader.model.BookDetail;

import java.util.List;

import rx.functions.Action1;

class CollectPriceAction implements Action1<BookDetail> {
   
   final SingleTopicDetailActivity activity;
   
   /**
    * Owned by the caller; passing the same book twice adds two pairs.
    */
   final List prices;
   
   CollectPriceAction(SingleTopicDetailActivity activity, List prices) {
      this.activity = activity;
      this.prices = prices;
   }

   @Override
   public void call(BookDetail book) {
      collectPrice(book);
   }
   
   public void collectPrice(BookDetail book) {
      prices.add(new Pair<Long, Integer>(book.id, book.price));
   }
}
