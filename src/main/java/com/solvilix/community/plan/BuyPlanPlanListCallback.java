/*
 * Fills the buy-plan screen's plan list from the server response and ends the loading state.
 * Errors switch the screen to its error view and show the message as a toast unless handleError
 * handles them.
 */
package com.solvilix.community.plan;

import com.google.gson.JsonElement;
import com.solvilix.community.model.PlanInfo;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class BuyPlanPlanListCallback extends ModelCallback<PlanInfo> {

    final BuyPlanActivity activity;

    BuyPlanPlanListCallback(BuyPlanActivity activity, Class modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, List<PlanInfo> data) {
        if (data != null) {
            // The contents are replaced in place, so the activity's planInfos list object stays
            // the same; a null body keeps the old entries.
            activity.planInfos.clear();
            activity.planInfos.addAll(data);
        }
        activity.hideLoading();
    }

    @Override
    public void onApiError(ApiException error, JsonElement element) {
        activity.showError();
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
