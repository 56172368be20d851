/*
 * Receives the book detail, stores it on the activity, shows it and hides loading; any failure
 * shows the error view.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.BookDetail;

class BookDetailCallback2 extends ModelCallback<BookDetail> {

    final BookDetailActivity activity;

    BookDetailCallback2(BookDetailActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, BookDetail data) {
        // Stored first so showBookDetail can read it.
        activity.bookDetail = data;

        activity.showBookDetail();
        activity.hideLoading();
    }

    @Override
    public void onFailure(ApiException e, JsonElement data) {
        // The error is not passed to a handler or shown as a toast, only the error view appears.
        activity.showError();
    }
}
