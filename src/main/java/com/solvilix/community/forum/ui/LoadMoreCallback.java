/*
 * Connects the endless-scroll listener to the fragment: a load-more request shows the footer and
 * fetches the next page, while the finished, paused and reset states each remove the footer.
 */
package com.solvilix.community.forum.ui;

import com.solvilix.scroll.EndlessListScrollListener;

class LoadMoreCallback extends EndlessListScrollListener {
    final ForumTopicFragment fragment;

    LoadMoreCallback(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onLoadMore() {
        fragment.showLoadMore();
        fragment.requestPage();
    }

    @Override
    protected void onLoadFinished() {
        fragment.hideLoadMore();
    }

    @Override
    protected void onLoadPaused() {
        fragment.hideLoadMore();
    }

    @Override
    protected void onReset() {
        fragment.hideLoadMore();
    }
}
