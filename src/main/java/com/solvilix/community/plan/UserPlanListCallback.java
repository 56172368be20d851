/*
 * First step of loading the plan page: a successful user-plan response triggers loadPlanInfo for
 * the same planType and then replaces the activity's userPlans. Errors show the error view and a
 * toast unless handleError takes them.
 */
package com.solvilix.community.plan;

import com.google.gson.JsonElement;
import com.solvilix.community.model.UserPlan;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class UserPlanListCallback extends ModelCallback<UserPlan> {

    final PlanActivity activity;
    final String planType;

    UserPlanListCallback(PlanActivity activity, Class modelClass, String planType) {
        super(modelClass);
        this.activity = activity;
        this.planType = planType;
    }

    @Override
    public void onData(int statusCode, List<UserPlan> data) {
        // planType was fixed at construction and is passed through unchanged.
        activity.loadPlanInfo(planType);
        activity.userPlans.clear();
        activity.userPlans.addAll(data);
    }

    @Override
    public void onApiError(ApiException error, JsonElement element) {
        activity.showError();
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
