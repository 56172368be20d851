package com.solvilix.reader.activity;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.BookCategory;
import com.solvilix.reader.model.BookCategoryDetail;

/**
 * Appends one page of search results, de-duplicating by book id.
 */
class BookSearchDetailPageCallback extends ModelCallback<BookCategory> {

    final BookSearchDetailActivity activity;

    BookSearchDetailPageCallback(BookSearchDetailActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, BookCategory data) {

        // A total of 0 means no matches: the empty view shows, and page and count stay unchanged.
        if (data.total == 0) {
            activity.indicator.showNoMore();
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.resultView.setVisibility(View.GONE);
        } else {
            for (BookCategoryDetail item : data.objects) {
                if (!activity.bookIds.contains(item.id)) {
                    activity.details.add(item);
                    activity.bookIds.add(item.id);
                }
            }

            activity.adapter.setData(activity.details);

            // The page advances only on success, so a failure retries the same page.
            activity.page ++;

            // Loading stops once details holds total items.
            if (data.total == activity.details.size()) {
                activity.indicator.showNoMore();
            } else {
                activity.indicator.showLoadMore();
            }

            activity.updateCount();
        }

        // Runs in both branches.
        activity.hideStatusView();
    }

    @Override public void onFailure(ApiException e, JsonElement data) {

        // The status view appears only when the first page fails.
        if (activity.page == 1) {
            activity.showStatusView();
        }

        activity.indicator.showLoadMore();
        if (!activity.handleApiException(e)) {
            activity.showToast(e.getMessage());
        }
    }
}
