/*
 * Maps a book id to its BookDetail in the activity's loaded topic by scanning the topic's books in
 * order and returning the first match.
 */
package com.solvilix.reader.activity;

import com.solvilix.reader.model.BookDetail;

import rx.functions.Func1;

class FindBookByIdFunc implements Func1<Long, BookDetail> {
   
   final SingleTopicDetailActivity activity;
   
   FindBookByIdFunc(SingleTopicDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public BookDetail call(Long id) {
      return findBookById(id);
   }

   public BookDetail findBookById(Long id) {
      for (BookDetail book : activity.topic.books) {
         if (book.id == id) {
            return book;
         }
      }
      // Null when the scan finds no match.
      return null;
   }
}
