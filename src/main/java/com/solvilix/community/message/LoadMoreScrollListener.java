/*
 * Links endless-scroll events of the short message list to ShortMessageFragment: a load-more
 * request shows the footer and fetches the next page, while finished or paused loading removes the
 * footer.
 */
package com.solvilix.community.message;

import com.solvilix.scroll.EndlessListScrollListener;

class LoadMoreScrollListener extends EndlessListScrollListener {

  final ShortMessageFragment fragment;

  LoadMoreScrollListener(ShortMessageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected void onLoadMore() {
    // 显示加载更多
    fragment.addFooter();

    // load更多
    fragment.loadPage();
  }

  @Override protected void onLoadFinished() {
    // 移除加载更多
    fragment.removeFooter();
  }

  @Override protected void onLoadPaused() {
    fragment.removeFooter();
  }
}
