/*
 * Runs before the topic list is requested. Any promotions that arrive are stored and shown, and
 * then loadTopics is called, so the two loads happen one after the other. On failure the topics
 * are never requested; the error is reported and the failure view is shown.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.TopicPromotion;

import java.util.List;

class TopicPromotionCallback extends ModelCallback<TopicPromotion> {

   final TopicListActivity activity;

   TopicPromotionCallback(TopicListActivity activity, Class clazz) {
      super(clazz);
      this.activity = activity;
   }

   @Override
   public void onSuccess(int statusCode, List<TopicPromotion> data) {
      // The topic list is loaded whether or not a promotion arrived; when none arrived the content
      // is shown straight away.
      if (data != null && data.size() > 0) {
         // Promotions are replaced, not appended.
         activity.promotions.clear();
         activity.promotions.addAll(data);
         activity.showPromotions();
         activity.loadTopics();
      } else {
         activity.showContent();
         activity.loadTopics();
      }
   }

   @Override
   public void onFailure(ApiException error, JsonElement response) {
      if (!activity.handleError(error)) {
         activity.showToast(error.getMessage());
      }
      activity.showLoadFailure();
   }

}
