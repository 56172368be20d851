/*
 * Handles the response to purchaseBook for BookPurchaseFragment: on success it finishes the
 * purchase, but only while the fragment is still active; an API error is passed to
 * onPriceLoadError without that check.
 */
package com.solvilix.reader.fragment;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class BookPurchaseCallback extends JsonResponseHandler {

    final BookPurchaseFragment owner;

    BookPurchaseCallback(BookPurchaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        if (owner.isActive()) {
            owner.onPurchaseFinished();
        }
    }

    @Override
    public void onApiError(ApiException e, JsonElement data) {
        owner.onPriceLoadError(e);
    }
}
