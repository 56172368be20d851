/*
 * Implements the disable hooks for the roots applet: storing a period with an optional sticky
 * refresh event, and posting a sticky event before disabling the applet.
 */
package com.solvilix.community.market;

import com.solvilix.community.event.AppletEvent;
import com.solvilix.community.media.AppletStatus;
import com.solvilix.community.media.EventBusHelper;

public class RootsDisableCallback extends PurchaseRecordFragment {

    final PurchaseRootsActivity activity;

    RootsDisableCallback(PurchaseRootsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setTabState(int period, boolean doRefresh) {
        AppletStatus.setRootsStatus(activity, period);

        // No event is posted unless doRefresh is set, so a period can be stored silently.
        if (doRefresh) {
            EventBusHelper.postSticky(new AppletEvent(2, 5));
        }
    }

    @Override
    public void onAppletRefreshed() {
        EventBusHelper.postSticky(new AppletEvent(2, 4));
        AppletStatus.disableRoots(activity);
    }

    @Override
    public String getCodeName() {
        // Same code string that AppletRouter and PurchaseRootsActivity use for this applet.
        return "roots";
    }

    @Override
    public String getDialogMessage() {
        return "点击停用，智慧词根将暂时停止使用，但服务的到期时间不会因此延长";
    }

}
