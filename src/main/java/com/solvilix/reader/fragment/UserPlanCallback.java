/*
 * First step of UserPlanFragment's load chain. It stores the user's plans for the requested plan
 * id and starts the plan-info request; an error switches the indicator to its error state.
 */
package com.solvilix.reader.fragment;

import com.google.gson.JsonElement;
import com.solvilix.community.model.UserPlan;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class UserPlanCallback extends ModelCallback<UserPlan> {

    final UserPlanFragment fragment;
    final String planId;

    UserPlanCallback(UserPlanFragment fragment, Class<UserPlan> userPlanClass, String planId) {
        super(userPlanClass);
        this.fragment = fragment;
        this.planId = planId;
    }

    @Override
    public void onModelData(int responseCode, List<UserPlan> data) {
        // PlanInfoCallback reads userPlans to pick the child screen, so the list must be replaced
        // before that reply is handled.
        fragment.loadPlanInfos(planId);
        fragment.userPlans.clear();
        fragment.userPlans.addAll(data);
    }

    @Override
    public void onApiError(ApiException exception, JsonElement response) {
        fragment.showError();
        if (!fragment.handleError(exception)) {
            fragment.showToast(exception.getMessage());
        }
    }
}
