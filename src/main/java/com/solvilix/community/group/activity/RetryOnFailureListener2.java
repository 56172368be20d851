/*
 * Calls MyGroupRankActivity.reload when its indicator's failure handler fires, so the user can
 * retry.
 */
package com.solvilix.community.group.activity;

import com.solvilix.widget.IndicatorWrapper;

class RetryOnFailureListener2 implements IndicatorWrapper.OnHandleFailureListener {
  final MyGroupRankActivity activity;

  RetryOnFailureListener2(MyGroupRankActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onHandleFailure() {
    activity.reload();
  }
}
