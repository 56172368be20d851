/*
 * Specializes the introduction screen for the roots applet. It supplies the code string, five
 * theme-dependent intro images and the cover drawable, and on activation it stores the period and
 * posts the same sticky event PurchaseRootsActivity posts when refreshing.
 */
package com.solvilix.community.market;

import android.graphics.drawable.Drawable;

import com.solvilix.community.R;
import com.solvilix.community.event.AppletEvent;
import com.solvilix.community.media.AppletStatus;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.util.ThemeHelper;

public class IntroductionRootsActivity extends AppletIntroductionActivity {

    @Override
    protected String getAppletName() {
        // Must match the code AppletRouter and PurchaseRootsActivity use, or routing after
        // activation reaches no screen.
        return "roots";
    }

    @Override
    protected int[] getIntroImageIds() {
        // Each id is resolved against the current theme, and the images appear in this order on
        // the page.
        return new int[]{
                ThemeHelper.getThemeResourceId(this, R.color.bizRootsIntroduction1),
                ThemeHelper.getThemeResourceId(this, R.color.bizRootsIntroduction2),
                ThemeHelper.getThemeResourceId(this, R.color.bizRootsIntroduction3),
                ThemeHelper.getThemeResourceId(this, R.color.bizRootsIntroduction4),
                ThemeHelper.getThemeResourceId(this, R.color.bizRootsIntroduction5)
        };
    }

    @Override
    protected Drawable getCoverDrawable() {
        return getResources().getDrawable(R.drawable.biz_icon_roots_book);
    }

    @Override
    protected void onAppletActivated(int period) {
        // The status is stored first, so routeAndFinish, which runs next, routes on the new value.
        AppletStatus.setRootsStatus(this, period);
        EventBusHelper.postSticky(new AppletEvent(2, 5));
    }

}
