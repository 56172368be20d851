/*
 * Finishes a successful new-feedback submission: it dismisses progress, shows the success string
 * and closes FeedbackNewActivity.
 */
package com.solvilix.community.feedback;

import com.google.gson.JsonElement;
import com.solvilix.community.R;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class FeedbackSubmitCallback extends JsonResponseHandler {

    final FeedbackNewActivity activity;

    FeedbackSubmitCallback(FeedbackNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, JsonElement jsonElement) {
        // Progress is dismissed before finish so no dialog remains attached to a closing activity.
        activity.dismissProgress();
        activity.showToastById(R.string.biz_text_send_success);
        activity.finish();
    }

    @Override
    public void onApiError(ApiException error, JsonElement content) {
        // The raw message appears only when handleError doesn't handle the error.
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
