/*
 * Starts ForumTopicFragment.refresh() on a pull gesture only when no load is running, so page and
 * the lists are not reset mid-request.
 */
package com.solvilix.community.forum.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ForumTopicFragment fragment;

    SwipeRefreshListener(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!fragment.refreshing) {
            fragment.refresh();
        }
    }
}
