/*
 * Retries loading the check-in detail when the failure indicator's retry is triggered.
 */
package com.solvilix.community.checkin;

import com.solvilix.widget.IndicatorWrapper;

class CheckinDetailRefreshListener implements IndicatorWrapper.OnFailureListener {

  final CheckinDetailActivity activity;

  CheckinDetailRefreshListener(CheckinDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRetry() {
    this.activity.loadCheckinDetail();
  }

}
