/*
 * Registered under TYPE_MESSAGE_RECEIVE, it opens the screen from MessageActivity.createIntent
 * with a fresh MessageNotify flagged as having user messages, mirroring SysSmsHandler.
 */
package com.solvilix.community.notification;

import com.solvilix.community.message.MessageActivity;
import com.solvilix.community.model.MessageNotify;

class UserSmsHandler implements NotifyHandler {

    final NotificationActivity activity;

    UserSmsHandler(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(NotifyInfo notifyInfo) {
        MessageNotify notify = new MessageNotify();
        notify.setHasUserSms(true);
        activity.startActivity(MessageActivity.createIntent(activity.getApplicationContext(), notify));
    }
}
