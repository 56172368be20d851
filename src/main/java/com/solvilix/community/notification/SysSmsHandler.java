/*
 * Handles a tap on a system message row by starting the screen from MessageActivity.createIntent
 * with a fresh MessageNotify flagged as having system messages; the notification itself is not
 * read.
 */
package com.solvilix.community.notification;

import com.solvilix.community.message.MessageActivity;
import com.solvilix.community.model.MessageNotify;

// TYPE_BROADCAST
class SysSmsHandler implements NotifyHandler {

    final NotificationActivity activity;

    SysSmsHandler(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(NotifyInfo notifyInfo) {
        MessageNotify notify = new MessageNotify();
        notify.setHasSysSms(true);
        activity.startActivity(MessageActivity.createIntent(activity.getApplicationContext(), notify));
    }
}
