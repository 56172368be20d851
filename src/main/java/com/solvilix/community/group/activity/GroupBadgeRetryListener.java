/*
 * When the failure indicator's retry is pressed, this reruns the GroupBadgeActivity badge load,
 * whose result arrives in GroupBadgeListCallback again.
 */
package com.solvilix.community.group.activity;

import com.solvilix.widget.IndicatorWrapper;

class GroupBadgeRetryListener implements IndicatorWrapper.IndicatorFailureListener {
  final GroupBadgeActivity owner;

  GroupBadgeRetryListener(GroupBadgeActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onRetry() {
    this.owner.loadBadges();
  }
}
