/*
 * Endless-scroll hooks for MyGroupRankActivity. Reaching the end shows loading and calls
 * loadGroups with false; the finished and paused states both hide loading again.
 */
package com.solvilix.community.group.activity;

import com.solvilix.scroll.EndlessListScrollListener;

class RankStateCallback extends EndlessListScrollListener {
  final MyGroupRankActivity activity;

  RankStateCallback(MyGroupRankActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onLoadMore() {
    activity.showLoading();
    activity.loadGroups(false);
  }

  @Override
  protected void onLoadFinished() {
    activity.hideLoading();
  }

  @Override
  protected void onLoadPaused() {
    activity.hideLoading();
  }
}
