package com.solvilix.reader.activity;

import android.view.View;

import com.solvilix.community.view.SolvilixListView;

/**
 * Hides the bottom buttons of the review list while the user scrolls down through the reviews,
 * and shows them again on a scroll back up.
 */
class HeaderScrollListener implements SolvilixListView.ListScrollListener {

    /**
     * Distance, in pixels, that one direction must add up to before the buttons change.
     */
    private static final int TOGGLE_DISTANCE = 350;

    final ArticleReviewActivity activity;
    private int scrollDownDistance;
    private int scrollUpDistance;

    HeaderScrollListener(ArticleReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(View view, int firstVisibleItem, int dy) {
        if (dy > 0) {
            scrollDownDistance += dy;
        } else {
            scrollUpDistance += dy;
        }
        if (scrollUpDistance <= -TOGGLE_DISTANCE) {
            activity.bottomBtnContainer.setVisibility(View.VISIBLE);
            reset();
        }
        if (scrollDownDistance >= TOGGLE_DISTANCE) {
            activity.bottomBtnContainer.setVisibility(View.GONE);
            reset();
        }
    }

    private void reset() {
        scrollUpDistance = 0;
        scrollDownDistance = 0;
    }
}
