package com.solvilix.community.message;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class ShortMessageBlockCallback extends JsonResponseHandler {
    final ShortMessageReplyActivity activity;
    final String username;

    ShortMessageBlockCallback(ShortMessageReplyActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        // Passes on the username captured when the request was made. Progress is hidden only after
        // the activity has processed the block.
        activity.processBlockSuccess(username);
        activity.hideProgress();
    }

    @Override
    public void onApiError(ApiException error, JsonElement errorData) {
        // Progress is hidden whether or not the shared handler consumes the error.
        activity.hideProgress();
        if (activity.handleApiError(error)) {
            return;
        }

        activity.showToast(error.getMessage());
    }
}
