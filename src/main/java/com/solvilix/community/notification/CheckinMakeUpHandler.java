/*
 * Registered under TYPE_CHECKIN_MAKEUP, it starts CheckinMakeUpListActivity through a plain
 * explicit intent when that row is tapped, passing no extras from the notification.
 */
package com.solvilix.community.notification;

import android.content.Intent;

import com.solvilix.community.checkin.CheckinMakeUpListActivity;

class CheckinMakeUpHandler implements NotifyHandler {

    final NotificationActivity activity;

    CheckinMakeUpHandler(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(NotifyInfo notifyInfo) {
        Intent intent = new Intent(activity, CheckinMakeUpListActivity.class);
        activity.startActivity(intent);
    }
}
