/*
 * Callback for a Coins request. It writes the balance into the owning CoinsActivity's balanceText
 * and dismisses its progress. On an API error it lets the activity handle the error first and
 * otherwise shows a toast with the message.
 */
package com.solvilix.community.market;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Coins;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class CoinsCallback extends ModelCallback<Coins> {

    final CoinsActivity activity;

    CoinsCallback(CoinsActivity coinsActivity, Class cls) {
        super(cls);
        activity = coinsActivity;
    }

    @Override
    public void onData(int i, Coins coins) {
        // A null model leaves both the balance text and the progress indicator untouched.
        if (coins != null) {
            activity.balanceText.setText(String.valueOf(coins.balance));
            activity.dismissProgress();
        }
    }

    @Override
    public void onApiError(ApiException apiException, JsonElement jsonElement) {
        if (!activity.handleError(apiException)) {
            activity.showToast(apiException.getMessage());
        }
    }
}
