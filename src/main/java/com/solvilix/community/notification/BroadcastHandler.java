/*
 * Handles a tap on a team notification row by building an empty GroupNotify flagged as having a
 * broadcast and handing it to GroupNavigator with the activity as context.
 */
package com.solvilix.community.notification;

import com.solvilix.community.model.GroupNotify;
import com.solvilix.community.sync.GroupNavigator;

// TYPE_TEAM_NOTIFICATION
class BroadcastHandler implements NotifyHandler {

    final NotificationActivity activity;

    BroadcastHandler(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(NotifyInfo notifyInfo) {
        GroupNotify notify = new GroupNotify();
        notify.setHasBroadcast(true);
        GroupNavigator.navigate(activity, notify);
    }

}
