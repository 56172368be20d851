/*
 * Relays the result of a purchase request to the price dialog. Success calls onPurchaseFinished,
 * and an API error passes the exception to onPriceLoadError.
 */
package com.solvilix.community.market;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class PurchaseCallback extends JsonResponseHandler {

    final PriceDialogFragment fragment;

    PurchaseCallback(PriceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onData(int code, JsonElement data) {
        // The response body and code are not read; any successful response counts as finished.
        fragment.onPurchaseFinished();
    }

    @Override
    public void onApiError(ApiException error, JsonElement errorData) {
        fragment.onPriceLoadError(error);
    }

}
