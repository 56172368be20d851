/*
 * Merges one page of server reviews into the activity's shared review list, skipping ids already
 * seen. It then advances the page counter, stores the share links, and keeps the load-more footer
 * only while the list holds fewer reviews than the server's total.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.ArticleReview;
import com.solvilix.reader.model.ArticleReviewPage;

class ReviewPageCallback extends ModelCallback<ArticleReviewPage> {

   final ArticleReviewActivity activity;

   ReviewPageCallback(ArticleReviewActivity activity, Class clazz) {
      super(clazz);
      this.activity = activity;
   }

   @Override
   public void onSuccess(int statusCode, ArticleReviewPage page) {
      if (!page.reviews.isEmpty()) {
         for (ArticleReview r : page.reviews) {
            if (!activity.reviewIds.contains(r.id)) {
               activity.reviews.add(r);
               activity.reviewIds.add(r.id);
            }
         }
         // The adapter receives the whole accumulated list, not just the new page.
         activity.adapter.setReviews(activity.reviews);
      }
      // The counter advances even when the page was empty.
      activity.page++;
      activity.shareUrl = page.shareUrls;


      // With total 25, after 20 reviews the load-more footer stays; after 25 it is removed.
      if (page.total <= activity.reviews.size()) {
         activity.removeLoadMoreView();
      } else {
         activity.addLoadMoreView();
      }

      activity.dismissProgress();
   }

   @Override
   public void onFailure(ApiException error, JsonElement response) {
      // Restores the load-more footer so the page can be requested again.
      activity.addLoadMoreView();
      if (!activity.handleError(error)) {
         activity.showToast(error.getMessage());
      }
   }
}
