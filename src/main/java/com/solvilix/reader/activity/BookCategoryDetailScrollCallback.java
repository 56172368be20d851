package com.solvilix.reader.activity;

import com.solvilix.scroll.EndlessListScrollListener;

/**
 * Endless-scroll hook for the category list.
 */
class BookCategoryDetailScrollCallback extends EndlessListScrollListener {

    final BookCategoryDetailActivity activity;

    BookCategoryDetailScrollCallback(BookCategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onLoadMore() {
        activity.loadCategoryBooks();
    }

    @Override
    protected void onLoadFinished() {
        // More pages may follow, so the load-more footer stays.
        activity.addLoadMoreView();
    }

    @Override
    protected void onLoadPaused() {
        // Everything is loaded: the footer goes.
        activity.removeLoadMoreView();
    }
}
