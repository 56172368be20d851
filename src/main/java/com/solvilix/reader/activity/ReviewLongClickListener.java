/*
 * Copies the text of a long-pressed review to the clipboard and confirms it with a toast.
 */
package com.solvilix.reader.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.solvilix.reader.model.ArticleReview;

class ReviewLongClickListener implements AdapterView.OnItemLongClickListener {

   final ArticleReviewActivity activity;

   ReviewLongClickListener(ArticleReviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      // the list has a header row at position 0
      position = position - 1;
      // After the shift, the header becomes -1 and copies nothing; for example, position 3 copies
      // reviews.get(2).
      if (position >= 0 && position < activity.reviews.size()) {
         ArticleReview review = activity.reviews.get(position);
         ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
         clipboard.setText(review.review);
         activity.showToast("读后感已经复制到剪切板");
      }
      // Returning true consumes the long press even when nothing was copied.
      return true;

   }
}
