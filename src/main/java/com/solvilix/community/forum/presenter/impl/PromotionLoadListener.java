/*
 * First step of the load chain: on success it shows the promotions and starts loading the forum
 * list; on failure handleError shows the failure and the chain stops there.
 */
package com.solvilix.community.forum.presenter.impl;

import com.solvilix.community.forum.data.ForumDataSource;
import com.solvilix.community.model.ForumPromotion;
import com.solvilix.net.ApiException;

import java.util.List;

class PromotionLoadListener implements ForumDataSource.PromotionListCallback {
    final ForumPresenterImpl presenter;

    PromotionLoadListener(ForumPresenterImpl presenterImpl) {
        this.presenter = presenterImpl;
    }

    @Override
    public void onSuccess(List<ForumPromotion> forums) {
        presenter.view.showPromotions(forums);
        presenter.dataSource.loadForums(presenter.forumCallback);
    }

    @Override
    public void onFailure(ApiException error) {
        presenter.handleError(error);
    }
}
