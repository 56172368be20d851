/*
 * Endless-scroll hooks for GroupSearchResultActivity. A load-more request calls reload and then
 * repeats the search with the activity's current keyword; the finished, paused and reset states
 * hide loading.
 */
package com.solvilix.community.group.activity;

import com.solvilix.scroll.EndlessListScrollListener;

class SearchStateCallback extends EndlessListScrollListener {
  final GroupSearchResultActivity activity;

  SearchStateCallback(GroupSearchResultActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onLoadMore() {
    activity.reload();
    activity.search(activity.keyword);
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
