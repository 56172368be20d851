/*
 * Endless-scroll hooks for the comments list. A load-more request shows loading and calls
 * fetchComments for the fragment's book. The finished and paused states both hide the loading
 * view.
 */
package com.solvilix.reader.fragment;

import android.widget.AbsListView;

import com.solvilix.scroll.EndlessListScrollListener;

class ScrollListener extends EndlessListScrollListener {

    final CommentsFragment owner;

    ScrollListener(CommentsFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onLoadMore() {
        owner.showLoading();
        owner.fetchComments(owner.bookId);
    }


    @Override
    protected void onLoadFinished() {
        owner.hideLoading();
    }


    @Override
    protected void onLoadPaused() {
        owner.hideLoading();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }
}
