/*
 * Makes the indicator's retry action load the book detail again through the activity's
 * loadBookDetail.
 */
package com.solvilix.reader.activity;

import com.solvilix.widget.IndicatorWrapper;

class BookDetailIndicatorListener implements IndicatorWrapper.IndicatorRefreshListener {

    final BookDetailActivity activity;

    BookDetailIndicatorListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadBookDetail();
    }
}
