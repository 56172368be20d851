/*
 * Handles the server's reply to giving up an insurance plan for InsurancePlanGaveUpActivity. On
 * success it shows a toast, posts a GaveUpInsuranceEvent carrying the plan id, and closes the
 * screen. On an API error it lets the activity try to handle it first.
 */
package com.solvilix.community.insurance;

import com.google.gson.JsonElement;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class GiveUpCallback extends JsonResponseHandler {

    final InsurancePlanGaveUpActivity activity;
    final long insuranceId;

    GiveUpCallback(InsurancePlanGaveUpActivity activity, long insuranceId) {
        this.activity = activity;
        this.insuranceId = insuranceId;
    }

    @Override
    public void onData(int statusCode, JsonElement jsonElt) {
        activity.showToast("已放弃该保险计划");
        EventBusHelper.postSticky(new GaveUpInsuranceEvent(insuranceId));
        activity.finish();
    }

    @Override
    public void onApiError(ApiException e, JsonElement jsonElt) {
        // Falls back to toasting the exception message only when the activity's handleError
        // returns false.
        if (!activity.handleError(e))
            activity.showToast(e.getMessage());
    }
}
