/*
 * Turns raw scroll deltas from SolvilixListView into single up or down notifications on
 * TopicListFragment's scrollListener, accumulating movement between notifications.
 */
package com.solvilix.community.group.fragment;

import android.view.View;

import com.solvilix.community.view.SolvilixListView;

class TopicScrollListener implements SolvilixListView.ListScrollListener {

    final TopicListFragment fragment;
    /**
     * Positive deltas add up here; zero or negative ones add up in downwardDistance as a negative
     * sum.
     */
    private int upwardDistance;
    private int downwardDistance;

    TopicScrollListener(TopicListFragment topicListFragment) {
        this.fragment = topicListFragment;
        upwardDistance = 0;
        downwardDistance = 0;
    }

    @Override
    public void onScrollChanged(View view, int scrollY, int deltaY) {
        // The two sums are kept apart and cleared only together, so movement the other way does
        // not cancel progress: +200, -100, +150 makes upwardDistance 350 and fires onScrollUp.
        if (deltaY > 0) {
            upwardDistance += deltaY;
        } else {
            downwardDistance += deltaY;
        }

        // notify once the accumulated scroll in one direction reaches 350
        if (downwardDistance <= -350) {
            if (fragment.scrollListener != null) {
                fragment.scrollListener.onScrollDown();
            }
            // Clearing both sums here means the upward check just after sees 0, so one call fires
            // at most one notification.
            reset();
        }

        if (upwardDistance >= 350) {
            if (fragment.scrollListener != null) {
                fragment.scrollListener.onScrollUp();
            }
            reset();
        }
    }

    private void reset() {
        downwardDistance = 0;
        upwardDistance = 0;
    }
}
