/*
 * Registered under TYPE_CHECKIN_VOICE_REMIND, it starts the screen from
 * VoiceReminderActivity.getNotifyIntent, built on the activity itself, whatever the tapped row
 * holds.
 */
package com.solvilix.community.notification;

import com.solvilix.community.checkin.reminder.VoiceReminderActivity;

class VoiceReminderHandler implements NotifyHandler {

    final NotificationActivity activity;

    VoiceReminderHandler(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(NotifyInfo notifyInfo) {
        activity.startActivity(VoiceReminderActivity.getNotifyIntent(activity));
    }
}
