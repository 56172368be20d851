/*
 * Pull-to-refresh for MyGroupRankActivity. It is ignored while a load is running; otherwise it
 * shows the refresh spinner and calls loadGroups with true.
 */
package com.solvilix.community.group.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final MyGroupRankActivity activity;

  RefreshListener(MyGroupRankActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    if (!activity.isLoading()) {
      activity.setRefreshing(true);
      activity.loadGroups(true);
    }
  }
}
