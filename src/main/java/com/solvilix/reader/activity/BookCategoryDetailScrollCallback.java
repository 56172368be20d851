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
        // prepareNextPage runs first so the request sees its effect.
        activity.prepareNextPage();
        activity.requestPage();
    }

    @Override
    protected void onLoadFinished() {
        // Finished and paused states both just redraw the footer.
        activity.refreshFooter();
    }

    @Override
    protected void onLoadPaused() {
        activity.refreshFooter();
    }
}
