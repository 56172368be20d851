/*
 * Finishes a comment update: on success loading hides and the comment the server returns is passed
 * to the activity's onCommentPublished. On failure the error goes to handleApiException, and its
 * message appears as a toast only when that returns false.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.BookCommentPage;

/**
 * Update and save both finish through onCommentPublished.
 */
class EditBookCommentUpdateCallback extends ModelCallback<BookCommentPage.Comment> {

    final EditBookCommentActivity activity;

    EditBookCommentUpdateCallback(EditBookCommentActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, BookCommentPage.Comment data) {

        // Loading is hidden before onCommentPublished runs.
        activity.hideLoading();
        activity.onCommentPublished(data);
    }

    @Override public void onFailure(ApiException e, JsonElement data) {

        if (!activity.handleApiException(e)) {
            activity.showToast(e.getMessage());
        }
    }
}
