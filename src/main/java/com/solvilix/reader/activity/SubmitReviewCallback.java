/*
 * After a successful review submission, it confirms to the user, marks the activity as submitted,
 * clears the stored draft on a background worker, and returns the new review to the caller as JSON
 * before finishing. Failures go to the activity's error handler, with a toast as the fallback, and
 * leave the screen open.
 */
package com.solvilix.reader.activity;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.solvilix.model.Model;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.ArticleReview;

import rx.schedulers.Schedulers;

class SubmitReviewCallback extends ModelCallback<ArticleReview> {

   final WriteReviewActivity activity;

   SubmitReviewCallback(WriteReviewActivity activity, Class clazz) {
      super(clazz);
      this.activity = activity;
   }

   @Override
   public void onSuccess(int statusCode, ArticleReview myReview) {
      activity.showToast("发送成功");
      // ReviewSubmittableFunc checks this flag and rejects any further text once it is set.
      activity.isSubmitted = true;
      // 发表成功后需要清除草稿箱，草稿箱失败不需要提醒用户
      Schedulers.io().createWorker().schedule(new ClearDraftAction(this));

      String json = Model.toJson(myReview);
      Intent intent = new Intent();
      intent.putExtra("my_review", json);
      activity.setResult(35, intent);
      activity.finish();
   }

   @Override
   public void onFailure(ApiException error, JsonElement response) {
      if (!activity.handleError(error)) {
         activity.showToast(error.getMessage());
      }
   }
}
