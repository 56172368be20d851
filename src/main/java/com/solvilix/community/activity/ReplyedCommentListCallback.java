/*
 * Receives one page of comments replying to the user's footprints. It ends the activity's loading
 * state and then either appends the page or shows the empty view. On an API error it also ends
 * loading and toasts the message unless handleError consumes it.
 */
package com.solvilix.community.activity;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.community.model.ReplyedComment;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class ReplyedCommentListCallback extends ModelCallback<ReplyedComment> {

    final FootprintReplyedCommentActivity activity;

    ReplyedCommentListCallback(FootprintReplyedCommentActivity activity, Class<ReplyedComment> cz) {
        super(cz);
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, List<ReplyedComment> data) {
        // finishLoading runs first on both success and error, so the loading indicator never stays
        // on after a response.
        activity.finishLoading();
        // Each non-empty response is appended to the accumulated list and to the adapter's rows.
        // A null or empty response only shows the empty view.
        if (data != null && data.size() > 0) {
            activity.emptyView.setVisibility(View.GONE);
            activity.comments.addAll(data);
            activity.adapter.addComments(data);
        } else {
            // This also shows the empty view when a later page comes back empty, even if earlier
            // rows are already listed.
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement content) {
        activity.finishLoading();
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
