/*
 * Fills the editor with a loaded comment: its id is kept on the activity, the trimmed text goes
 * into the edit field with the cursor at its end, and loading hides.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.BookCommentPage;

import org.apache.commons.lang.StringUtils;

class EditBookCommentLoadCallback extends ModelCallback<BookCommentPage.Comment> {

    final EditBookCommentActivity activity;

    EditBookCommentLoadCallback(EditBookCommentActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, BookCommentPage.Comment data) {
        activity.commentId = data.id;

        // trimToEmpty turns null content into "", so setText and length get a non-null string.
        final String content = StringUtils.trimToEmpty(data.content);
        activity.commentEdit.setText(content);
        activity.commentEdit.setSelection(content.length());

        activity.hideLoading();
    }

    @Override public void onFailure(ApiException e, JsonElement data) {

        // A 404 is not shown as an error: loading hides and commentId becomes -1L, leaving the
        // editor empty; any other failure shows the error view.
        if (e.getStatusCode() == 404) {

            activity.hideLoading();
            activity.commentId = -1L;
        } else {

            activity.showError();
        }
    }
}
