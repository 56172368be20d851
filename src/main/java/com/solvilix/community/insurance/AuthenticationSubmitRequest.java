/*
 * Handles the server's reply to an identity authentication submission for
 * InsuranceAuthenticationActivity. On data it dismisses the progress, sets the activity's identity
 * status to 1, shows the fixed confirmation toast and refreshes the status view.
 */
package com.solvilix.community.insurance;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class AuthenticationSubmitRequest extends JsonResponseHandler {
    final InsuranceAuthenticationActivity activity;

    AuthenticationSubmitRequest(InsuranceAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int code, JsonElement data) {
        activity.dismissProgress();
        activity.identityStatus.status = 1;
        activity.showToast("提交成功");
        activity.updateStatusView();
    }

    @Override
    public void onApiError(ApiException exception, JsonElement raw) {
        // A toast with the exception message appears only when the activity's handleError returns
        // false.
        if (!activity.handleError(exception)) {
            activity.showToast(exception.getMessage());
        }
    }
}
