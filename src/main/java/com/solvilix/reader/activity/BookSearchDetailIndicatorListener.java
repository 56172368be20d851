/*
 * Reloads the search results through the activity's loadCategories when the indicator's retry
 * action fires.
 */
package com.solvilix.reader.activity;

import com.solvilix.widget.IndicatorWrapper;

class BookSearchDetailIndicatorListener implements IndicatorWrapper.IndicatorRefreshListener {

    final BookSearchDetailActivity activity;

    BookSearchDetailIndicatorListener(BookSearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadCategories();
    }
}
