/*
 * Handles a list of category details: new entries are appended to the activity's details and
 * handed to the adapter, then paging pauses and loading hides. On failure the error view shows,
 * and the error goes to handleError, or to a toast when it is not handled.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.BookCategoryDetail;

import java.util.List;

class BookCategoryDetailFirstPageCallback extends ModelCallback<BookCategoryDetail> {

    final BookCategoryDetailActivity activity;

    BookCategoryDetailFirstPageCallback(BookCategoryDetailActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, List<BookCategoryDetail> data) {

        // A null list leaves details and adapter as they were, but loading still pauses and hides.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Only ids not already in bookIds are appended; bookIds itself is not updated
                // here.
                if (!activity.bookIds.contains(data.get(i).id)) {
                    activity.details.add(data.get(i));
                }
            }
            activity.adapter.setDetails(activity.details);
        }

        // Paging pauses after every success, so scrolling asks for nothing more through this
        // callback.
        activity.scrollListener.pauseLoading();
        activity.hideLoading();
    }

    @Override public void onFailure(ApiException e, JsonElement data) {

        activity.scrollListener.pauseLoading();
        activity.showError();
        if (!activity.handleError(e)) {
            activity.showToast(e.getMessage());
        }
    }
}
