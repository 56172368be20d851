/*
 * Retry action for the plan indicator's failure state; it restarts the whole load chain through
 * loadUserPlan with the app's plan id.
 */
package com.solvilix.reader.fragment;

import com.solvilix.widget.IndicatorWrapper;

class PlanRetryListener implements IndicatorWrapper.IndicatorFailureListener {

    final UserPlanFragment fragment;

    PlanRetryListener(UserPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadUserPlan(fragment.appPlanInfo.plan);
    }
}
