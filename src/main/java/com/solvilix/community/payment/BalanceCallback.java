/*
 * Delivers the coin-account response to BuyBalanceDialog. On success it writes the balance into
 * the dialog's balance view and hides its progress bar. On an API error it may show a toast. Both
 * paths do nothing once the dialog's activity is gone or finishing.
 */
package com.solvilix.community.payment;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.model.UserAccount;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class BalanceCallback extends ModelCallback<UserAccount> {

    final BuyBalanceDialog dialog;

    BalanceCallback(BuyBalanceDialog dialog, Class<UserAccount> modelClass) {
        super(modelClass);
        this.dialog = dialog;
    }

    @Override
    public void onData(int statusCode, UserAccount data) {
        if (dialog.isActive()) {
            int coins = data.balance;
            String value = "" + coins;
            dialog.balanceView.setText(value);
            dialog.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement extras) {
        // The toast appears only when the activity's handleError returns true for this error.
        if (dialog.isActive() && dialog.activity.handleError(error)) {
            dialog.activity.showToast(error.getMessage());
        }
    }
}
