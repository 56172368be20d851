/*
 * Retry listener for an indicator failure: each retry asks the owning BuyPlanActivity to load the
 * user account again.
 */
package com.solvilix.community.plan;

import com.solvilix.widget.IndicatorWrapper;

class BuyPlanIndicatorListener implements IndicatorWrapper.IndicatorFailureListener {

    final BuyPlanActivity activity;

    BuyPlanIndicatorListener(BuyPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadUserAccount();
    }
}
