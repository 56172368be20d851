/*
 * Handles the reply to an add-to-learning request made from the activity: a success closes the
 * progress, swaps the add-learning view for the content view and records the new id, while an API
 * error falls back to a toast.
 */
package com.solvilix.community.word.searching;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class AddLearningCallback extends JsonResponseHandler {

    final WordSearchingActivity activity;

    AddLearningCallback(WordSearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        activity.dismissProgress();
        activity.addLearningView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);

        // The reply must be a JSON object with a numeric "id"; the id is kept only when a search
        // is loaded, otherwise it is dropped.
        JsonObject obj = data.getAsJsonObject();
        if (activity.search != null) {
            activity.search.learningId = obj.get("id").getAsLong();
        }
    }

    @Override
    public void onApiError(ApiException cause, JsonElement data) {
        if (!activity.handleError(cause)) {
            activity.showToast(cause.getMessage());
        }
    }
}
