/*
 * Handles a tap on a feedback-reply row by starting the screen from FeedbackActivity.createIntent
 * with the application context and true; nothing from the notification goes into the intent.
 */
package com.solvilix.community.notification;

import android.content.Context;

import com.solvilix.community.feedback.FeedbackActivity;

// TYPE_FEEDBACK_REPLIED
class FeedbackHandler implements NotifyHandler {

    final NotificationActivity activity;

    FeedbackHandler(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(NotifyInfo notifyInfo) {
        Context context = activity.getApplicationContext();
        activity.startActivity(FeedbackActivity.createIntent(context, true));
    }

}
