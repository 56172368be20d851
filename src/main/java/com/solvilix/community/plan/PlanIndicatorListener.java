/*
 * Retry handler for the plan page's failure indicator: each retry reloads the user plans for the
 * plan held in activity.planInfo.
 */
package com.solvilix.community.plan;

import com.solvilix.widget.IndicatorWrapper;

class PlanIndicatorListener implements IndicatorWrapper.IndicatorFailureListener {

    final PlanActivity activity;

    PlanIndicatorListener(PlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        // 重新加载用户计划
        activity.loadUserPlan(activity.planInfo.plan);
    }
}
