/*
 * Handles the response to a trial purchase. On success it activates the applet with period 1 and
 * routes onward; on error it falls back to a toast.
 */
package com.solvilix.community.market;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class TryApplyCallback extends JsonResponseHandler {
    final AppletIntroductionActivity activity;

    TryApplyCallback(AppletIntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int code, JsonElement data) {
        // Clears the progress indicator that tryApplet showed before the price request.
        activity.dismissProgress();
        activity.showToast("试用成功");
        // Activation must come before routeAndFinish so the router reads the updated status.
        activity.onAppletActivated(1);
        activity.routeAndFinish();
    }

    @Override
    public void onApiError(ApiException error, JsonElement errorData) {
        // The toast appears only when handleError returns false.
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
