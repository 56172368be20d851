/*
 * Implements the disable hooks for the Collins applet: storing a period with an optional sticky
 * refresh event, and posting a sticky event before disabling the applet.
 */
package com.solvilix.community.market;

import com.solvilix.community.event.AppletEvent;
import com.solvilix.community.media.AppletStatus;
import com.solvilix.community.media.EventBusHelper;

public class CollinsDisableCallback extends PurchaseRecordFragment {

    final PurchaseCollinsActivity activity;

    CollinsDisableCallback(PurchaseCollinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setTabState(int period, boolean doRefresh) {
        AppletStatus.setCollinsStatus(activity, period);

        // No event is posted unless doRefresh is set, so a period can be stored silently.
        if (doRefresh) {
            EventBusHelper.postSticky(new AppletEvent(1, 5));
        }
    }

    @Override
    public void onAppletRefreshed() {
        EventBusHelper.postSticky(new AppletEvent(1, 4));
        AppletStatus.disableCollins(activity);
    }

    @Override
    public String getCodeName() {
        return "collins";
    }

    @Override
    public String getDialogMessage() {
        // Fixed Chinese message: disabling pauses the dictionary but does not extend the service's
        // expiry.
        return "点击停用，柯林斯词典将暂时停止使用，但服务的到期时间不会因此延长";
    }

}
