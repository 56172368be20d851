/*
 * Loads the tag strings for InsuranceDetailActivity. For a JSON array response, each element is
 * appended as a string to the activity's tags list, followed by one renderTags call. Any other
 * JSON shape only dismisses the progress indicator.
 */
package com.solvilix.community.insurance;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class InsuranceDetailTagsRequest extends JsonResponseHandler {
    final InsuranceDetailActivity activity;

    InsuranceDetailTagsRequest(InsuranceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int code, JsonElement data) {
        activity.dismissProgress();
        if (data.isJsonArray()) {
            JsonArray array = data.getAsJsonArray();
            // Tags are appended, not replaced, so a second response adds to whatever the list
            // already holds.
            for (JsonElement element : array) {
                activity.tags.add(element.getAsString());
            }
            activity.renderTags();
        }
    }

    @Override
    public void onApiError(ApiException exception, JsonElement raw) {
        if (!activity.handleError(exception)) {
            activity.showToast(exception.getMessage());
        }
    }
}
