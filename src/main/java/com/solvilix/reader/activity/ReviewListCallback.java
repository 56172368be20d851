/*
 * Handles the current user's own review on the review screen: it adds the review to the shared
 * list when its text is not blank and its id is new, then starts the review page load and shows
 * the reading time.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.ArticleReview;

import org.apache.commons.lang.StringUtils;

class ReviewListCallback extends ModelCallback<ArticleReview> {

   final ArticleReviewActivity activity;

   ReviewListCallback(ArticleReviewActivity activity, Class clazz) {
      super(clazz);
      this.activity = activity;
   }

   @Override
   public void onSuccess(int statusCode, ArticleReview review) {
      // ReviewPageCallback checks the same reviewIds set, so a review added here is not added a
      // second time from a page.
      if (StringUtils.isNotBlank(review.review) && !activity.reviewIds.contains(review.id)) {
         activity.reviews.add(review);
         activity.reviewIds.add(review.id);
      }

      activity.loadReviewPage();
      activity.showReadingTime(review.usedTime);
   }

   @Override
   public void onFailure(ApiException error, JsonElement response) {
      if (!activity.handleError(error)) {
         activity.showToast(error.getMessage());
      }
   }
}
