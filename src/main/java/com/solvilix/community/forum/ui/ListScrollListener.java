/*
 * Turns the list's scroll deltas into show and hide calls for the post button once enough movement
 * builds up in one direction.
 */
package com.solvilix.community.forum.ui;

import android.view.View;

import com.solvilix.community.view.SolvilixListView;

class ListScrollListener implements SolvilixListView.ListScrollListener {

    final ForumTopicFragment fragment;

    private int scrollUp;

    private int scrollDown;

    ListScrollListener(ForumTopicFragment fragment) {
        this.fragment = fragment;
        scrollUp = 0;
        scrollDown = 0;
    }

    @Override
    public void onScrollChanged(View view, int dx, int dy) {
        // 上划, 下划的距离
        if (dy > 0)
            this.scrollUp += dy;
        else
            this.scrollDown += dy;

        // Both totals are kept until a threshold trips, then both reset. For example, +200
        // followed by -400 reaches -400 and shows the button, and the +200 is discarded.
        if (this.scrollDown <= -350) {
            fragment.showPostButton();
            reset();
        }
        if (this.scrollUp >= 350) {
            fragment.hidePostButton();
            reset();
        }
    }

    private void reset() {
        this.scrollDown = 0;
        this.scrollUp = 0;
    }
}
