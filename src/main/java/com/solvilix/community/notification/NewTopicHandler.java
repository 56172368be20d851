/*
 * Handles a tap on a new team thread row by passing GroupNavigator a fresh GroupNotify flagged
 * only as having a new topic, with the activity as context.
 */
package com.solvilix.community.notification;

import com.solvilix.community.model.GroupNotify;
import com.solvilix.community.sync.GroupNavigator;

// TYPE_TEAM_NEW_THREAD
class NewTopicHandler implements NotifyHandler {

    final NotificationActivity activity;

    NewTopicHandler(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(NotifyInfo notifyInfo) {
        GroupNotify notify = new GroupNotify();
        notify.setHasNewTopic(true);
        GroupNavigator.navigate(activity, notify);
    }
}
