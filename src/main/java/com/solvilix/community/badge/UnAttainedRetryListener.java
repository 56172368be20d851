/*
 * Retries the unclaimed-badge load by calling loadBadges again when the indicator's failure state
 * is acted on.
 */
package com.solvilix.community.badge;

import com.solvilix.widget.IndicatorWrapper;

class UnAttainedRetryListener implements IndicatorWrapper.IndicatorFailureListener{


  final UnAttainedBadgeWallActivity activity;

  UnAttainedRetryListener(UnAttainedBadgeWallActivity activity) {
    this.activity = activity;
  }

  @Override public void onHandleFailure() {
    activity.loadBadges();
  }
}
