/*
 * Registered under TYPE_CHECKIN_MONTH_CALENDAR, it starts the screen from
 * CheckinCalendarActivity.createIntent, built on the application context with the flag true, and
 * ignores the tapped row's data.
 */
package com.solvilix.community.notification;

import android.content.Context;

import com.solvilix.community.checkin.CheckinCalendarActivity;

class CheckinCalendarHandler implements NotifyHandler {

    final NotificationActivity activity;

    CheckinCalendarHandler(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(NotifyInfo notifyInfo) {
        Context context = activity.getApplicationContext();
        activity.startActivity(CheckinCalendarActivity.createIntent(context, true));
    }

}
