/*
 * When a badge notification row is tapped, opens the screen built by
 * ReceiveBadgeActivity.newIntent; the tapped notification's own data is not read.
 */
package com.solvilix.community.notification;

import com.solvilix.community.badge.ReceiveBadgeActivity;

// TYPE_BADGER_DEFERRED_AWARD
class BadgeHandler implements NotifyHandler {

    final NotificationActivity activity;

    BadgeHandler(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(NotifyInfo notifyInfo) {
        activity.startActivity(ReceiveBadgeActivity.newIntent(activity));
    }
}
