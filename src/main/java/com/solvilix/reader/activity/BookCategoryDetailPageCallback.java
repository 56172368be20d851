/*
 * Merges one page of category books into the activity's list, skipping ids already seen, then
 * advances the page counter and tells the scroll listener whether more pages may follow. A failure
 * on the first page shows the error view; later failures only report the error.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.BookCategory;
import com.solvilix.reader.model.BookCategoryDetail;

class BookCategoryDetailPageCallback extends ModelCallback<BookCategory> {

    final BookCategoryDetailActivity activity;

    BookCategoryDetailPageCallback(BookCategoryDetailActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, BookCategory data) {

        // bookIds and details grow together, so a book repeated across pages appears once.
        for (BookCategoryDetail item : data.objects) {
            if (!activity.bookIds.contains(item.id)) {
                activity.details.add(item);
                activity.bookIds.add(item.id);
            }
        }

        activity.adapter.setDetails(activity.details);

        // page rises after every success, even when no new book was added.
        activity.page ++;

        // Loading stops once details holds at least total items, e.g. total 45 with 45 shown, or a
        // page comes back empty.
        if (data.total <= activity.details.size() || data.objects.isEmpty()) {
            activity.scrollListener.pauseLoading();
        } else {
            activity.scrollListener.finishLoading();
        }

        activity.hideLoading();
    }

    @Override public void onFailure(ApiException e, JsonElement data) {

        // page stays at 1 until a first success, so only a failure before any data replaces the
        // screen with the error view.
        if (activity.page == 1) {
            activity.showError();
        }

        // finishLoading keeps the footer, so further scrolling can ask for the same page again.
        activity.scrollListener.finishLoading();
        if (!activity.handleError(e)) {
            activity.showToast(e.getMessage());
        }
    }
}
