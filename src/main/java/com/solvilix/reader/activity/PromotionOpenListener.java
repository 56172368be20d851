/*
 * Opens the topic detail screen for one promotion when its view is clicked, using the promotion's
 * id and title.
 */
package com.solvilix.reader.activity;

import android.content.Intent;
import android.view.View;

import com.solvilix.reader.model.TopicPromotion;

class PromotionOpenListener extends
      TopicListActivity.PromotionClickListener {

   final TopicListActivity activity;
   final TopicPromotion promotion;

   PromotionOpenListener(TopicListActivity activity, String categoryName,
                         TopicPromotion promotion) {
      // PromotionClickListener is an inner class of TopicListActivity, so its constructor needs
      // the enclosing activity instance, written as this qualified super call, along with the
      // category name.
      activity.super(categoryName);
      this.activity = activity;
      this.promotion = promotion;
   }

   @Override
   public void onPromotionClick(View v) {
      Intent intent = SingleTopicDetailActivity.createIntent(activity, promotion.id, promotion.title);
      activity.startActivity(intent);
   }
}
