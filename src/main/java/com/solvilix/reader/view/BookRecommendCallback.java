/*
 * Passes the result of a recommended-books request back to its BookRecommendView. On success the
 * received list goes to showBooks. On error only the loading indicator is stopped.
 */
package com.solvilix.reader.view;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.BookRecommend;

import java.util.List;

class BookRecommendCallback extends ModelCallback<BookRecommend> {
    final BookRecommendView presenter;

    BookRecommendCallback(BookRecommendView presenter, Class clazz) {
        super(clazz);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int i, List<BookRecommend> list) {
        this.presenter.showBooks(list);
    }

    @Override
    public void onError(ApiException error, JsonElement errorBody) {
        this.presenter.stopIndicator();
    }
}
