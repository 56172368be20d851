/*
 * Turns user events from the forum home view into presenter actions. A retry reruns the whole
 * load, a load-more requests the next hot-thread page, and a promotion tap is passed to the
 * activity callback.
 */
package com.solvilix.community.forum.presenter.impl;

import com.solvilix.community.forum.view.ForumHomeView;
import com.solvilix.community.model.ForumPromotion;

class ForumHomeViewEventListener implements ForumHomeView.ForumHomeViewListener {
    final ForumPresenterImpl presenter;

    ForumHomeViewEventListener(ForumPresenterImpl presenterImpl) {
        this.presenter = presenterImpl;
    }

    @Override
    public void onRetry() {
        presenter.load();
    }

    @Override
    public void onLoadMore(int page) {
        // The page number comes from view.getPage(), which the view advances after each page it
        // shows; pages hold 10 threads.
        presenter.dataSource.loadHotThreads(presenter.threadCallback, presenter.view.getPage(), 10);
    }

    @Override
    public void onPromotionItemClick(ForumPromotion promotion) {
        // With no activity callback the tap is ignored.
        if (presenter.callback != null) {
            presenter.callback.onPromotionClick(promotion);
        }
    }
}
