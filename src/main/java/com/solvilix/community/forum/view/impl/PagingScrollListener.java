/*
 * Connects the list's endless-scroll hooks to the home view. When more items are wanted, it shows
 * the load-more footer and asks the listener for the view's current page. On finish, pause or
 * reset it hides the footer again.
 */
package com.solvilix.community.forum.view.impl;

import com.solvilix.scroll.EndlessListScrollListener;

class PagingScrollListener extends EndlessListScrollListener {
    final ForumHomeViewImpl homeView;

    PagingScrollListener(ForumHomeViewImpl homeImpl) {
        this.homeView = homeImpl;
    }

    @Override
    protected void onLoadMore() {
        homeView.showLoadMoreFooter();
        if (homeView.listener != null) {
            homeView.listener.onLoadMore(homeView.page);
        }
    }

    @Override
    protected void onLoadFinished() {
        homeView.hideLoadMoreFooter();
    }

    @Override
    protected void onLoadPaused() {
        homeView.hideLoadMoreFooter();
    }

    @Override
    protected void onReset() {
        homeView.hideLoadMoreFooter();
    }
}
