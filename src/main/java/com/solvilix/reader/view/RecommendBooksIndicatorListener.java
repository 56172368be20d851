/*
 * When the indicator's failure state asks for a retry, reloads recommendations through the view's
 * loadRecommendBooks.
 */
package com.solvilix.reader.view;

import com.solvilix.widget.IndicatorWrapper;

class RecommendBooksIndicatorListener implements IndicatorWrapper.IndicatorRefreshListener {

    final RecommendBooksView view;

    RecommendBooksIndicatorListener(RecommendBooksView view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        view.loadRecommendBooks();
    }
}
