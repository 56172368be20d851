/*
 * Connects the footprint article list's endless scrolling to its activity. Reaching the end shows
 * the loading footer and fetches the next page, and a finished or paused load hides the footer.
 */
package com.solvilix.community.activity;

import com.solvilix.scroll.EndlessListScrollListener;

class FootprintStateListener extends EndlessListScrollListener {
    final FootprintActivity activity;

    FootprintStateListener(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onLoadMore() {
        activity.showLoadingMore();
        activity.loadNextPage();
    }

    @Override
    protected void onLoadFinished() {
        activity.hideLoadingMore();
    }

    @Override
    protected void onLoadPaused() {
        activity.hideLoadingMore();
    }
}
