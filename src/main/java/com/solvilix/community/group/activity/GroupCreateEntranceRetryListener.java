/*
 * Retry handler for the failure indicator of GroupCreateEntranceActivity; each retry calls its
 * loadData again to restart that screen's requests.
 */
package com.solvilix.community.group.activity;

import com.solvilix.widget.IndicatorWrapper;

class GroupCreateEntranceRetryListener implements IndicatorWrapper.IndicatorFailureListener {
  final GroupCreateEntranceActivity owner;

  GroupCreateEntranceRetryListener(GroupCreateEntranceActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onRetry() {
    this.owner.loadData();
  }
}
