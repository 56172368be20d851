/*
 * Implements the disable hooks for the affixes applet. setTabState stores a period through
 * AppletStatus and can post a sticky event, while onAppletRefreshed posts a different sticky event
 * and then disables the applet.
 */
package com.solvilix.community.market;

import com.solvilix.community.event.AppletEvent;
import com.solvilix.community.media.AppletStatus;
import com.solvilix.community.media.EventBusHelper;

public class AffixesDisableCallback extends PurchaseRecordFragment {

    final PurchaseAffixesActivity activity;

    AffixesDisableCallback(PurchaseAffixesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setTabState(int period, boolean doRefresh) {
        AppletStatus.setAffixesStatus(activity, period);

        // The sticky event goes out only when asked for, so a caller can store a period without
        // triggering a refresh.
        if (doRefresh) {
            EventBusHelper.postSticky(new AppletEvent(3, 5));
        }
    }

    @Override
    public void onAppletRefreshed() {
        EventBusHelper.postSticky(new AppletEvent(3, 4));
        AppletStatus.disableAffixes(activity);
    }

    @Override
    public String getCodeName() {
        // Same code string that AppletRouter and PurchaseAffixesActivity use for this applet.
        return "affixes";
    }

    @Override
    public String getDialogMessage() {
        return "点击停用，派生联想将暂时停止使用，但服务的到期时间不会因此延长";
    }

}
