/*
 * Calls GroupNotificationActivity.reload when its indicator's failure handler fires, so the user
 * can retry.
 */
package com.solvilix.community.group.activity;

import com.solvilix.widget.IndicatorWrapper;

class RetryOnFailureListener implements IndicatorWrapper.OnHandleFailureListener {
  final GroupNotificationActivity activity;

  RetryOnFailureListener(GroupNotificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onHandleFailure() {
    activity.reload();
  }
}
