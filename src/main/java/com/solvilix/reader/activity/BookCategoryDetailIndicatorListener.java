/*
 * Lets the indicator's retry action reload the category's books through the activity's
 * loadCategoryBooks.
 */
package com.solvilix.reader.activity;

import com.solvilix.widget.IndicatorWrapper;

class BookCategoryDetailIndicatorListener implements IndicatorWrapper.IndicatorRefreshListener {

    final BookCategoryDetailActivity activity;

    BookCategoryDetailIndicatorListener(BookCategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadCategoryBooks();
    }
}
