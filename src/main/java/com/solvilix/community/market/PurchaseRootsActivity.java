/*
 * Purchase screen for the roots applet. It supplies the code, the cover, and the intro and record
 * fragments for the AppletPurchaseActivity base. It stores periods through AppletStatus, and when
 * opened through createIntent it posts a sticky notify-ignore event.
 */
package com.solvilix.community.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.solvilix.community.R;
import com.solvilix.community.event.AppletEvent;
import com.solvilix.community.event.IgnoreNotifyEvent;
import com.solvilix.community.media.AppletStatus;
import com.solvilix.community.media.EventBusHelper;

public class PurchaseRootsActivity extends AppletPurchaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intents without the extra default to false, so only createIntent's intent posts the
        // event.
        if (getIntent().getBooleanExtra("notify", false)) {
            EventBusHelper.postSticky(new IgnoreNotifyEvent(25));
        }
    }

    @Override
    protected String getAppletCode() {
        // Same code that AppletRouter matches and RootsDisableCallback returns.
        return "roots";
    }

    @Override
    protected Drawable getCoverDrawable() {
        return getResources().getDrawable(R.drawable.biz_icon_roots_book);
    }

    @Override
    protected void setTabState(int period, boolean doRefresh) {
        // Same logic as RootsDisableCallback.setTabState: store the period, then post the sticky
        // event only if doRefresh is set.
        AppletStatus.setRootsStatus(this, period);

        if (doRefresh) {
            EventBusHelper.postSticky(new AppletEvent(2, 5));
        }
    }

    @Override
    protected IntroductionFragment createIntroFragment() {
        // The intro and record fragments are built for this activity and get the roots-specific
        // image and disable hooks.
        return new RootsIntroductionFragment(this);
    }

    @Override
    protected PurchaseRecordFragment createRecordFragment() {
        return new RootsDisableCallback(this);
    }

    /**
     * Sets the notify flag that onCreate checks, for launches that should post the notify-ignore
     * event.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, PurchaseRootsActivity.class);
        intent.putExtra("notify", true);
        return intent;
    }

}
