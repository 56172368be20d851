/*
 * Handles the server's answer to posting a footprint comment. On success it dismisses the progress
 * dialog, shows a toast, returns the created comment as JSON to the screen that opened the
 * activity, and closes the activity. On an API error it shows the message unless the activity's
 * handleError consumes the error.
 */
package com.solvilix.community.activity;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.solvilix.community.R;
import com.solvilix.community.model.FootprintComment;
import com.solvilix.model.Model;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class CommentPostCallback extends ModelCallback<FootprintComment.Comment> {

    final FootprintNewCommentActivity activity;

    CommentPostCallback(FootprintNewCommentActivity activity, Class<FootprintComment.Comment> cz) {
        super(cz);
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, FootprintComment.Comment data) {
        activity.dismissProgress();
        // A null result leaves the activity open and shows no toast.
        if (data != null) {
            activity.showToastById(R.string.biz_text_send_success);
            Intent intent = new Intent();
            intent.putExtra("comment", Model.toJson(data));
            // The caller gets result code 36, with the comment under the "comment" extra.
            activity.setResult(36, intent);
            activity.finish();
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement content) {
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
