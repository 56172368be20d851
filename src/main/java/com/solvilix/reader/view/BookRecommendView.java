/*
 * Recommended-books section of a ReaderActivity. It attaches to the given container when
 * constructed. Loading starts the indicator and requests promotion books, and
 * BookRecommendCallback routes the reply back to this view.
 */
package com.solvilix.reader.view;

import android.view.View;

import com.solvilix.reader.activity.ReaderActivity;
import com.solvilix.reader.model.BookRecommend;

public class BookRecommendView extends RecommendBooksView {
    private ReaderActivity activity;

    public BookRecommendView(ReaderActivity activity, View container) {
        this.activity = activity;
        this.attach(this.activity, container);
    }

    @Override
    public void loadRecommendBooks() {
        startIndicator();
        activity.getApiClient().getPromotionBooks(activity, new BookRecommendCallback(this, BookRecommend.class));
    }
}
