/*
 * Retry hook for the indicator's error state: it restarts loading of the user's plans for the
 * app's plan name.
 */
package com.solvilix.community.plan;

import com.solvilix.widget.IndicatorWrapper;

class PlanHostFailureListener implements IndicatorWrapper.IndicatorFailureListener {

    final PlanHostFragment host;

    PlanHostFailureListener(PlanHostFragment host) {
        this.host = host;
    }

    @Override
    public void onHandleFailure() {
        host.loadUserPlan(host.appPlanInfo.plan);
    }
}
