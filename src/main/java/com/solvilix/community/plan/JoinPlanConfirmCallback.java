/*
 * Handles the response to the join request sent from the confirm screen. Success dismisses the
 * progress indicator and hands over to onJoinSuccess(); an API error is shown as a toast unless
 * handleError consumes it.
 */
package com.solvilix.community.plan;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class JoinPlanConfirmCallback extends JsonResponseHandler {

    final JoinPlanConfirmActivity activity;

    JoinPlanConfirmCallback(JoinPlanConfirmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        activity.dismissProgress();
        activity.onJoinSuccess();
    }

    @Override
    public void onApiError(ApiException error, JsonElement element) {
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
