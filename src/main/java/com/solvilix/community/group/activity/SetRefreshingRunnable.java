/*
 * Sets MyGroupRankActivity's swipe-refresh spinner to a fixed state when run, as a Runnable that
 * can be queued instead of called at once.
 */
package com.solvilix.community.group.activity;

class SetRefreshingRunnable implements Runnable {
  final MyGroupRankActivity activity;
  final boolean refreshing;

  SetRefreshingRunnable(MyGroupRankActivity activity, boolean refreshing) {
    this.activity = activity;
    this.refreshing = refreshing;
  }

  @Override
  public void run() {
    activity.swipeRefresh.setRefreshing(refreshing);
  }
}
