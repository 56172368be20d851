package com.solvilix.community.market;

import android.graphics.drawable.Drawable;

import com.solvilix.community.R;
import com.solvilix.community.event.AppletEvent;
import com.solvilix.community.media.AppletStatus;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.util.ThemeHelper;

/**
 * Introduction page for the "affixes" applet, shown by AppletRouter while its stored status is 0.
 */
public class IntroductionAffixesActivity extends AppletIntroductionActivity {

    @Override
    protected String getAppletName() {
        // The code used by AppletRouter and PurchaseAffixesActivity.getAppletCode.
        return "affixes";
    }

    @Override
    protected int[] getIntroImageIds() {
        return new int[]{
                ThemeHelper.getThemeResourceId(this, R.color.bizAffixesIntroduction1)
        };
    }

    @Override
    protected Drawable getCoverDrawable() {
        return getResources().getDrawable(R.drawable.biz_icon_affixes_book);
    }

    @Override
    protected void onAppletActivated(int period) {
        // Period is 1 after a trial and 2 after a purchase; the same event as
        // PurchaseAffixesActivity and AffixesDisableCallback post on refresh.
        AppletStatus.setAffixesStatus(this, period);
        EventBusHelper.postSticky(new AppletEvent(3, 5));
    }

}
