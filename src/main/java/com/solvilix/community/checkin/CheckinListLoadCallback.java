/*
 * Maps load-state events for the check-in list onto CheckinListActivity. Success hides loading and
 * shows the list, failure and error both show the failure indicator, and finish hides loading.
 */
package com.solvilix.community.checkin;

import com.solvilix.loader.LoadStateCallback;

class CheckinListLoadCallback extends LoadStateCallback {

  final CheckinListActivity activity;

  CheckinListLoadCallback(CheckinListActivity activity) {
    this.activity = activity;
  }

  /**
   * Scrolling to the end requests the next page.
   */
  @Override
  protected void onLoadMore() {
    this.activity.loadCheckins();
  }

  @Override
  protected void onSuccess() {
    this.activity.hideLoadingIndicator();
    this.activity.showCheckinList();
  }

  @Override
  protected void onFailure() {
    this.activity.showFailureIndicator();
  }

  @Override
  protected void onError() {
    this.activity.showFailureIndicator();
  }

  @Override
  protected void onFinish() {
    this.activity.hideLoadingIndicator();
  }

}
