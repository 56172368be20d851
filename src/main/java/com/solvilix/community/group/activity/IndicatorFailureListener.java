/*
 * Retries when the indicator's failure handler fires by calling BaseGroupActivity.reload, which
 * shows the loading state again.
 */
package com.solvilix.community.group.activity;

import com.solvilix.widget.IndicatorWrapper;

class IndicatorFailureListener implements IndicatorWrapper.OnHandleFailureListener {
  final BaseGroupActivity activity;

  IndicatorFailureListener(BaseGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onHandleFailure() {
    activity.reload();
  }
}
