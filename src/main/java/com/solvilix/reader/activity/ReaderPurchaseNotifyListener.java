/*
 * Handles this notification kind by opening the purchase screen, building the intent from the
 * application context and starting it through the notification activity; the NotifyInfo argument
 * is ignored.
 */
package com.solvilix.reader.activity;

import com.solvilix.community.market.PurchaseCollinsActivity;
import com.solvilix.community.notification.NotifyHandler;
import com.solvilix.community.notification.NotifyInfo;

class ReaderPurchaseNotifyListener implements NotifyHandler {

    final ReaderNotificationActivity activity;

    ReaderPurchaseNotifyListener(ReaderNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(NotifyInfo notifyInfo) {
        activity.startActivity(PurchaseCollinsActivity.createIntent(activity.getApplicationContext()));
    }
}
