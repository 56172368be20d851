/*
 * Receives a book's article list and hands it to the owning fragment: it refills the fragment's
 * articles list, passes that list to the adapter and switches the indicator to content, or shows
 * the error view on failure.
 */
package com.solvilix.reader.fragment;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.BookArticle;

import java.util.List;

/**
 * Fills the book's article list and shows it; a failure shows the retry view.
 */
class BookArticlesCallback extends ModelCallback<BookArticle> {

    final BookArticlesFragment owner;

    BookArticlesCallback(BookArticlesFragment owner, Class<BookArticle> clazz) {
        super(clazz);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, List<BookArticle> data) {
        // Once the fragment is detached, the result is dropped and no view or list is touched.
        if (!owner.isActivityAttached()) {
            return;
        }
        // The list is cleared before it is filled, so each response replaces the old one; null
        // data leaves an empty list that is still shown as content.
        owner.articles.clear();
        if (data != null) {
            owner.articles.addAll(data);
        }
        owner.adapter.setArticles(owner.articles);
        owner.showContent();
    }

    @Override
    public void onFailure(ApiException error, JsonElement response) {
        // A failure changes nothing when detached, and the previous articles stay in the list.
        if (owner.isActivityAttached()) {
            owner.showError();
        }
    }
}
