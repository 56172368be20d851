/*
 * Handles the response to a report request. On success it closes progress, returns activity.userId
 * under report_userid with result code 18, and finishes the activity. On error it shows the
 * message unless handleError returns true, and leaves progress as it is.
 */
package com.solvilix.community.message;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class ShortMessageReportCallback extends JsonResponseHandler {
    final ShortMessageReplyActivity activity;

    ShortMessageReportCallback(ShortMessageReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        activity.dismissProgress();

        Intent intent = new Intent();
        intent.putExtra("report_userid", activity.userId);
        // The caller's onActivityResult must test this same code, 18, to read report_userid.
        activity.setResult(18, intent);
        activity.finish();
    }

    @Override
    public void onApiError(ApiException error, JsonElement errorData) {
        if (activity.handleError(error)) {
            return;
        }
        activity.showToast(error.getMessage());
    }
}
