/*
 * Decides what the bottom-right button on the review screen offers once the book detail arrives:
 * if the user has finished the book, it gets the comment label and edit icon, otherwise the
 * continue-reading label and read icon. The button is made visible only after its label and icon
 * are set. Errors go to the activity's handler, with a toast as the fallback.
 */
package com.solvilix.reader.activity;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.BookDetail;
import com.thunderenglishstudio.thunderreader.R;

class BookDetailCallback extends ModelCallback<BookDetail> {

   final ArticleReviewActivity activity;

   BookDetailCallback(ArticleReviewActivity activity, Class clazz) {
      super(clazz);
      this.activity = activity;
   }

   @Override
   public void onSuccess(int statusCode, BookDetail book) {
      activity.isEditBookComment = book.userInfo.isFinished;
      if (activity.isEditBookComment) {
         activity.bottomRightBtnText.setText("去评论");
         activity.bottomRightBtnIcon.setImageResource(R.drawable.icon_edit);
      } else {
         activity.bottomRightBtnText.setText("继续阅读");
         activity.bottomRightBtnIcon.setImageResource(R.drawable.icon_read);
      }
      activity.bottomRightBtn.setVisibility(View.VISIBLE);
   }

   @Override
   public void onFailure(ApiException error, JsonElement response) {
      if (!activity.handleError(error)) {
         activity.showToast(error.getMessage());
      }
   }
}
