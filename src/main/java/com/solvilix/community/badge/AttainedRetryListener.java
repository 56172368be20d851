/*
 * Retries the claimed-badge load by calling loadBadges again when the activity's IndicatorWrapper
 * reports that its failure state was acted on.
 */
package com.solvilix.community.badge;

import com.solvilix.widget.IndicatorWrapper;

class AttainedRetryListener implements IndicatorWrapper.IndicatorFailureListener{


  final AttainedBadgeWallActivity activity;

  AttainedRetryListener(AttainedBadgeWallActivity activity) {
    this.activity = activity;
  }

  @Override public void onHandleFailure() {
    activity.loadBadges();
  }
}
