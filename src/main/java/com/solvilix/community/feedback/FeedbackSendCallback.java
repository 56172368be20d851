/*
 * Finishes a successful send in FeedbackReplyActivity. It opens the URL held in the shared
 * builder, resets the reply footer and the ImageSelector selection, dismisses progress and toasts
 * success. Errors are toasted when handleError returns false.
 */
package com.solvilix.community.feedback;

import com.google.gson.JsonElement;
import com.solvilix.community.media.ImageSelector;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class FeedbackSendCallback extends JsonResponseHandler {

    final FeedbackReplyActivity activity;

    final StringBuilder builder;

    FeedbackSendCallback(FeedbackReplyActivity activity, StringBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onData(int statusCode, JsonElement jsonElement) {
        // The builder is read when the response arrives, so whatever the caller last put into it
        // is the URL that gets opened.
        activity.openUrl(builder.toString());
        activity.replyFooter.reset();
        // Clearing the selection here keeps the sent images from carrying over into the next
        // reply.
        ImageSelector.reset();
        activity.dismissProgress();
        activity.showToast("发送成功");
    }

    @Override
    public void onApiError(ApiException error, JsonElement content) {
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
