/*
 * Endless-scroll hooks for GroupHomeActivity. A load-more request shows loading and calls reload;
 * the finished, paused and reset states all hide loading.
 */
package com.solvilix.community.group.activity;

import com.solvilix.scroll.EndlessListScrollListener;

class RefreshCallback extends EndlessListScrollListener {
  final GroupHomeActivity activity;

  RefreshCallback(GroupHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onLoadMore() {
    activity.showLoading();
    activity.reload();
  }

  @Override
  protected void onLoadFinished() {
    activity.hideLoading();
  }

  @Override
  protected void onLoadPaused() {
    activity.hideLoading();
  }

  @Override
  protected void onReset() {
    activity.hideLoading();
  }
}
