/*
 * Handles the reply for a single comment of a book. A returned comment is appended to the
 * fragment's list and id set. Whether or not one came back, fetchComments is then called for the
 * same book.
 */
package com.solvilix.reader.fragment;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.BookCommentPage;

class CommentFetchCallback extends ModelCallback<BookCommentPage.Comment> {

    final CommentsFragment owner;
    final long bookId;

    CommentFetchCallback(CommentsFragment owner, Class clazz, long bookId) {
        super(clazz);
        this.owner = owner;
        this.bookId = bookId;
    }

    @Override
    public void onSuccess(int statusCode, BookCommentPage.Comment model) {
        if (owner.isActivityAttached()) {
            if (model != null) {
                owner.comments.add(model);
                owner.commentIds.add(model.id);
                owner.showContent();
            }
            // This runs even when the model is null, so the list fetch follows the single fetch
            // whenever the fragment is still attached.
            owner.fetchComments(bookId);
        }
    }

    @Override
    public void onFailure(ApiException error, JsonElement jsonElement) {
        if (owner.isActivityAttached() && !owner.handleError(error)) {
            // A 404 is treated like an empty result: the list fetch goes on instead of showing the
            // error view.
            if (error.getStatusCode() == 404) {
                owner.fetchComments(bookId);
            } else {
                owner.showError();
            }
        }
    }

}
