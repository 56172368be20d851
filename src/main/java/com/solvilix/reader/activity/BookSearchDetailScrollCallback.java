package com.solvilix.reader.activity;

import com.solvilix.scroll.EndlessListScrollListener;

/**
 * Endless-scroll hook for the search results.
 */
class BookSearchDetailScrollCallback extends EndlessListScrollListener {

    final BookSearchDetailActivity activity;

    BookSearchDetailScrollCallback(BookSearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onLoadMore() {
        activity.loadCategories();
    }

    @Override
    protected void onLoadFinished() {
        // More pages may follow, so the load-more footer stays.
        activity.addFooter();
    }

    @Override
    protected void onLoadPaused() {
        // Everything is loaded: the footer goes.
        activity.removeFooter();
    }
}
