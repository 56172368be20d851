/*
 * Registered for that notification type, it starts the screen from
 * FootprintDetailsActivity.createIntent, built on the application context with the flag true, and
 * ignores the tapped notification's fields.
 */
package com.solvilix.community.notification;

import android.content.Context;

import com.solvilix.community.activity.FootprintDetailsActivity;

// TYPE_WEEKLY_NEW_ARTICLE
class FootprintHandler implements NotifyHandler {

    final NotificationActivity activity;

    FootprintHandler(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(NotifyInfo notifyInfo) {
        Context context = activity.getApplicationContext();
        activity.startActivity(FootprintDetailsActivity.createIntent(context, true));
    }

}
