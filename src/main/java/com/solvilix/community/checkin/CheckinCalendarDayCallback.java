/*
 * Handles the response for one month of calendar check-ins. Data is rendered into the month fixed
 * at construction, and errors hide the loading indicator, then go to handleError or a toast.
 */
package com.solvilix.community.checkin;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class CheckinCalendarDayCallback extends JsonResponseHandler {

  final CheckinCalendarActivity activity;

  /**
   * The month this request was made for, so a response is drawn into the month it belongs to.
   */
  final int month;

  CheckinCalendarDayCallback(CheckinCalendarActivity activity, int month) {
    this.activity = activity;
    this.month = month;
  }

  @Override
  public void onData(int statusCode, JsonElement data) {
    this.activity.renderMonthCheckins(this.month, data.getAsJsonObject());
    this.activity.hideLoadingIndicator();
  }

  @Override
  public void onApiError(ApiException error, JsonElement detailJson) {
    this.activity.hideLoadingIndicator();
    // A true result from handleError means the error was dealt with, so no toast is shown.
    if (this.activity.handleError(error)) return;
    this.activity.showToast(error.getMessage());
  }

}
