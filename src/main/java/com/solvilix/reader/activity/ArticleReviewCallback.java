/*
 * Drives paging for the article review list: when the endless-scroll listener asks for more, it
 * shows progress and requests the next review page from the activity, and hides progress once
 * loading finishes or pauses.
 */
package com.solvilix.reader.activity;

import com.solvilix.scroll.EndlessListScrollListener;

class ArticleReviewCallback extends EndlessListScrollListener {

    final ArticleReviewActivity activity;

    ArticleReviewCallback(ArticleReviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onLoadMore() {
        activity.showProgress();
        activity.loadReviewPage();
    }

    @Override
    protected void onLoadFinished() {
        activity.dismissProgress();
    }

    @Override
    protected void onLoadPaused() {
        activity.dismissProgress();
    }
}
