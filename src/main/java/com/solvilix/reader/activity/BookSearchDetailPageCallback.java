/*
 * Adds one page of search results to the activity, keeping categoryDetails and bookIds in step and
 * skipping ids already shown. A total of zero swaps the list for the empty text. After each page
 * the scroll listener learns whether more may follow; on failure the first page shows the error
 * view and later pages only report the error.
 */
package com.solvilix.reader.activity;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.BookCategory;
import com.solvilix.reader.model.BookCategoryDetail;

class BookSearchDetailPageCallback extends ModelCallback<BookCategory> {

    final BookSearchDetailActivity activity;

    BookSearchDetailPageCallback(BookSearchDetailActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, BookCategory data) {

        // A total of 0 means no matches: the empty view shows, and the page stays unchanged.
        if (data.total == 0) {
            // Paused so no further page is asked for a search with no results.
            activity.scrollListener.pauseLoading();
            activity.emptyText.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        } else {
            // A book repeated across pages is added once, since bookIds and categoryDetails grow
            // together.
            for (BookCategoryDetail item : data.objects) {
                if (!activity.bookIds.contains(item.id)) {
                    activity.categoryDetails.add(item);
                    activity.bookIds.add(item.id);
                }
            }

            activity.adapter.setDetails(activity.categoryDetails);

            activity.page ++;

            // Loading stops once details holds at least total items, or a page comes back empty.
            if (data.total <= activity.categoryDetails.size() || data.objects.isEmpty()) {
                activity.scrollListener.pauseLoading();
            } else {
                activity.scrollListener.finishLoading();
            }
        }

        // Loading hides on both branches.
        activity.hideLoading();
    }

    @Override public void onFailure(ApiException e, JsonElement data) {

        // page rises only on a success with a non-zero total, so 1 means no results have arrived
        // yet.
        if (activity.page == 1) {
            activity.showError();
        }

        activity.scrollListener.finishLoading();
        if (!activity.handleApiException(e)) {
            activity.showToast(e.getMessage());
        }
    }
}
