/*
 * Handles a tap on a forum mention row by starting the screen from ForumActivity.createIntent with
 * the application context, ignoring the notification's data.
 */
package com.solvilix.community.notification;

import com.solvilix.community.forum.activity.ForumActivity;

// TYPE_FORUM_MENTIONS
class ForumHandler implements NotifyHandler {

    final NotificationActivity activity;

    ForumHandler(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(NotifyInfo notifyInfo) {
        activity.startActivity(ForumActivity.createIntent(activity.getApplicationContext()));
    }
}
