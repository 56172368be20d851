/*
 * Banner entry for one promotion: its image comes from the promotion's imgUrl, and a tap passes
 * the promotion to the view's listener.
 */
package com.solvilix.community.forum.view.impl;

import android.view.View;

import com.solvilix.community.model.ForumPromotion;

class PromotionBannerItem extends ForumHomeViewImpl.BannerItem {
    final ForumHomeViewImpl homeView;
    final ForumPromotion promotion;

    PromotionBannerItem(ForumHomeViewImpl homeView, ForumPromotion promotion) {
        // BannerItem is an inner class of ForumHomeViewImpl, so its constructor needs an enclosing
        // instance, supplied by this qualified super call.
        homeView.super();
        this.homeView = homeView;
        this.promotion = promotion;
    }

    @Override
    public String getImageUrl() {
        return this.promotion.imgUrl;
    }

    @Override
    public void onItemClick(View view) {
        homeView.listener.onPromotionItemClick(promotion);
    }
}
