/*
 * Handles the plan refresh response. On success it reloads the user plans for the current planInfo
 * and dismisses the progress indicator; an API error is shown as a toast unless handleError
 * consumes it.
 */
package com.solvilix.community.plan;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class PlanRefreshCallback extends JsonResponseHandler {

    final PlanActivity activity;

    PlanRefreshCallback(PlanActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        // 请求成功之后，重新加载用户Plan
        if (activity.planInfo != null) {
            activity.loadUserPlan(activity.planInfo.plan);
        }
        activity.dismissProgress();
    }

    @Override
    public void onApiError(ApiException error, JsonElement element) {
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
