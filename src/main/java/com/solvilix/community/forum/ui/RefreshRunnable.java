/*
 * Applies a refreshing state to the fragment's SwipeRefreshLayout when run; the value is the one
 * captured when the runnable was posted.
 */
package com.solvilix.community.forum.ui;

class RefreshRunnable implements Runnable {

    final ForumTopicFragment fragment;
    final boolean refreshing;

    RefreshRunnable(ForumTopicFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refreshing = refresh;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(refreshing);
    }
}
