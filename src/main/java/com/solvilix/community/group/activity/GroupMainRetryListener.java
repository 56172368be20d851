/*
 * Retry handler for the failure indicator of GroupMainActivity; each retry calls loadData again.
 */
package com.solvilix.community.group.activity;

import com.solvilix.widget.IndicatorWrapper;

class GroupMainRetryListener implements IndicatorWrapper.IndicatorFailureListener {
  final GroupMainActivity owner;

  GroupMainRetryListener(GroupMainActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onRetry() {
    this.owner.loadData();
  }
}
