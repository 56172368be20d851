/*
 * Applies a refreshing state to ReplyMeFragment's SwipeRefreshLayout when run, using the value
 * captured when the runnable was posted.
 */
package com.solvilix.community.forum.ui;

class ReplyRefreshRunnable implements Runnable {

    final ReplyMeFragment fragment;
    final boolean refreshing;

    ReplyRefreshRunnable(ReplyMeFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refreshing = refresh;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(refreshing);
    }
}
