/*
 * Reloads the check-in in CheckinActivity when the indicator's retry is triggered.
 */
package com.solvilix.community.checkin;

import com.solvilix.widget.IndicatorWrapper;

class CheckinRefreshListener implements IndicatorWrapper.OnRefreshListener {

  final CheckinActivity activity;

  CheckinRefreshListener(CheckinActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRetry() {
    this.activity.loadCheckin();
  }

}
