/*
 * Fills LibraryFragment's promotions from the response, then rebuilds the banners and resumes its
 * indicator; a detached fragment or null data changes nothing. A failure shows the indicator error
 * only while attached.
 */
package com.solvilix.reader.fragment;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.TopicPromotion;

import java.util.List;

class TopicPromotionsCallback extends ModelCallback<TopicPromotion> {

    final LibraryFragment owner;

    TopicPromotionsCallback(LibraryFragment owner, Class<TopicPromotion> clazz) {
        super(clazz);

        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, List<TopicPromotion> data) {
        if (owner.isActivityAttached() && (data != null)) {
            // Clearing first makes each response replace the old promotions instead of adding to
            // them, so the banners match the latest reply.
            owner.promotions.clear();
            owner.promotions.addAll(data);
            owner.refreshBanners();
            owner.resumeIndicator();
        }
    }

    @Override
    public void onFailure(ApiException e, JsonElement jsonElement) {
        if (owner.isActivityAttached()) {
            owner.showIndicatorError();
        }
    }
}
