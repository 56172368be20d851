/*
 * After the server accepts the request for a book, tells the activity the trial started for that
 * id and hides loading. API errors go to handleApiException, with the message as a toast when it
 * is not handled.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class BookDetailFollowCallback extends JsonResponseHandler {

    final BookDetailActivity activity;
    /**
     * The book id given when the request was made, passed back unchanged to onTrialStarted.
     */
    final long id;

    BookDetailFollowCallback(BookDetailActivity activity, long id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        activity.onTrialStarted(id);
        activity.hideLoading();
    }

    @Override
    public void onApiError(ApiException error, JsonElement data) {
        if (!activity.handleApiException(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
