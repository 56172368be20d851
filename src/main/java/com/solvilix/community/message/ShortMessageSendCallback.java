/*
 * Handles the response to sending a new short message. Success hides progress, shows the sent
 * toast, returns RESULT_OK and finishes the activity. Errors that handleError does not consume
 * hide progress and show either the server message or a generic failure text.
 */
package com.solvilix.community.message;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.solvilix.community.R;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class ShortMessageSendCallback extends JsonResponseHandler {
    private final ShortMessageNewActivity activity;

    ShortMessageSendCallback(ShortMessageNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        activity.dismissProgress();
        activity.showToastById(R.string.biz_text_send_success);
        // The result is set before finish so the calling screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onApiError(ApiException error, JsonElement errorData) {
        // A consumed error returns before dismissProgress, so the progress indicator is left as it
        // is.
        if (activity.handleError(error)) {
            return;
        }

        activity.dismissProgress();
        // Only status code 1 shows the server's own message. Every other code shows the generic
        // send-failure string.
        if (1 == error.getStatusCode()) {
            activity.showToast(error.getMessage());
        } else {
            activity.showToastById(R.string.biz_text_send_failure);
        }
    }
}
