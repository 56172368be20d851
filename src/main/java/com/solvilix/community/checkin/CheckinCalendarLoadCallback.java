/*
 * Receives the latest calendar state, then sets the year and month labels and the calendar view to
 * its notified month. It then requests that month's check-ins, which CheckinCalendarDayCallback
 * renders.
 */
package com.solvilix.community.checkin;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class CheckinCalendarLoadCallback extends ModelCallback<CalendarLatest> {

  final CheckinCalendarActivity activity;

  CheckinCalendarLoadCallback(CheckinCalendarActivity activity, Class clazz) {
    super(clazz);
    this.activity = activity;
  }

  @Override
  public void onData(int statusCode, CalendarLatest data) {
    this.activity.hideLoadingIndicator();
    // notifiedMonth packs year times 100 plus month, so 1207 gives year 12 and month 7.
    int year = data.notifiedMonth / 100;
    int month = data.notifiedMonth - year * 100;
    activity.yearText.setText(year + "年");
    activity.monthText.setText(month + "月");
    activity.calendarView.setMonth(year, month);
    this.activity.loadMonthCheckins(year, month);
  }

  @Override
  public void onApiError(ApiException error, JsonElement detailJson) {
    this.activity.hideLoadingIndicator();
    // Any API error leaves the screen on the failure indicator instead of an empty calendar.
    this.activity.showFailureIndicator();
  }

}
