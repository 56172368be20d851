/*
 * Handles this notification kind by opening the plan screen with a new PlanNotify whose only field
 * set is type 16; the incoming NotifyInfo is not read, and the intent is built from the
 * application context.
 */
package com.solvilix.reader.activity;

import com.solvilix.community.model.PlanNotify;
import com.solvilix.community.notification.NotifyHandler;
import com.solvilix.community.notification.NotifyInfo;
import com.solvilix.community.plan.PlanActivity;

class ReaderPlanNotifyType16Listener implements NotifyHandler {

    final ReaderNotificationActivity activity;

    ReaderPlanNotifyType16Listener(ReaderNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(NotifyInfo notifyInfo) {
        PlanNotify planNotify = new PlanNotify();
        planNotify.setType(16);
        activity.startActivity(PlanActivity.newIntent(activity.getApplicationContext(), planNotify));
    }
}
