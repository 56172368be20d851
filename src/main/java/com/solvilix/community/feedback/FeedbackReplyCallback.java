/*
 * Hands the feedback carried in a reply response to FeedbackReplyActivity.showFeedback. Errors go
 * through handleError and fall back to a toast.
 */
package com.solvilix.community.feedback;

import com.google.gson.JsonElement;
import com.solvilix.community.model.FeedbackReply;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class FeedbackReplyCallback extends ModelCallback<FeedbackReply> {

    final FeedbackReplyActivity activity;

    FeedbackReplyCallback(FeedbackReplyActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, FeedbackReply reply) {
        // Only the nested feedback object is passed on; the rest of the reply is not used here.
        activity.showFeedback(reply.feedback);
    }

    @Override
    public void onApiError(ApiException error, JsonElement content) {
        // The raw error message is shown only if handleError declines the error.
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
