/*
 * Starts ReplyMeFragment.refresh() on a pull gesture unless the refreshing flag shows that a load
 * is already running.
 */
package com.solvilix.community.forum.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class ReplyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ReplyMeFragment fragment;

    ReplyRefreshListener(ReplyMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!fragment.refreshing) {
            fragment.refresh();
        }
    }
}
