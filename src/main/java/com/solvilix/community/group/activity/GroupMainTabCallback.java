/*
 * Ties the floating button of GroupMainActivity to the endless scroll listener's states: the
 * button shows and onDataLoaded runs when more loading is requested, and it hides on finish, pause
 * or reset.
 */
package com.solvilix.community.group.activity;

import com.solvilix.scroll.EndlessListScrollListener;

class GroupMainTabCallback extends EndlessListScrollListener {
  final GroupMainActivity owner;

  GroupMainTabCallback(GroupMainActivity owner) {
    this.owner = owner;
  }

  @Override
  protected void onLoadMore() {
    this.owner.showFabButton();
    this.owner.onDataLoaded();
  }

  @Override
  protected void onLoadFinished() {
    this.owner.hideFabButton();
  }

  @Override
  protected void onLoadPaused() {
    this.owner.hideFabButton();
  }

  @Override
  protected void onReset() {
    this.owner.hideFabButton();
  }
}
