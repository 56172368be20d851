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
        // Passes on the reply text captured when the request was made, which the activity appends
        // to the list. Progress is hidden only after that.
        activity.openUrl(username);
        activity.dismissProgress();
    }

    @Override
    public void onApiError(ApiException error, JsonElement errorData) {
        // Progress is hidden whether or not the shared handler consumes the error.
        activity.dismissProgress();
        if (activity.handleError(error)) {
            return;
        }

        activity.showToast(error.getMessage());
    }
}
