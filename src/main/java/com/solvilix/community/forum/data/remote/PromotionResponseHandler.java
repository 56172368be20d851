/*
 * Adapts the network layer's ModelCallback for ForumPromotion models to a PromotionListCallback,
 * forwarding the list of promotions or the ApiException to the caller's callback. The modelClass
 * handed to the superclass constructor names the model type the base class produces for onSuccess.
 */
package com.solvilix.community.forum.data.remote;

import com.google.gson.JsonElement;
import com.solvilix.community.forum.data.ForumDataSource;
import com.solvilix.community.model.ForumPromotion;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class PromotionResponseHandler extends ModelCallback<ForumPromotion> {
    final RemoteForumDataSource dataSource;
    final ForumDataSource.PromotionListCallback callback;

    PromotionResponseHandler(RemoteForumDataSource dataSource, Class modelClass, ForumDataSource.PromotionListCallback callback) {
        super(modelClass);
        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int i, List<ForumPromotion> forumPromotions) {
        // With a null callback the result is dropped.
        if (callback != null) {
            callback.onSuccess(forumPromotions);
        }
    }

    @Override
    public void onFailure(ApiException error, JsonElement body) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
