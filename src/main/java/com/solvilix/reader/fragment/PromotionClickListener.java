/*
 * Banner item for a topic promotion in LibraryFragment: it holds the image url through BannerItem,
 * and a tap opens SingleTopicDetailActivity with the promotion's id and title.
 */
package com.solvilix.reader.fragment;

import android.content.Intent;
import android.view.View;

import com.solvilix.reader.activity.SingleTopicDetailActivity;
import com.solvilix.reader.model.TopicPromotion;

class PromotionClickListener extends LibraryFragment.BannerItem {

    final LibraryFragment owner;
    final TopicPromotion promotion;

    PromotionClickListener(LibraryFragment owner, String url, TopicPromotion promotion) {
        // BannerItem is an inner class of LibraryFragment, so its constructor must be called on an
        // enclosing instance with owner.super.
        owner.super(url);

        this.owner = owner;
        this.promotion = promotion;
    }

    @Override
    public void onItemClick(View view) {
        Intent intent = SingleTopicDetailActivity.createIntent(owner.activity, promotion.id, promotion.title);
        owner.startActivity(intent);
    }
}
