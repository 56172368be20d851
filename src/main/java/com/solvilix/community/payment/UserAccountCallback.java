/*
 * Delivers the coin account to PurchaseDialogFragment. It stores and shows the balance, then calls
 * onBalanceLoaded. On an API error it switches the indicator to its error state so a retry can be
 * made. Both paths are skipped once the dialog is no longer active.
 */
package com.solvilix.community.payment;

import com.google.gson.JsonElement;
import com.solvilix.model.UserAccount;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class UserAccountCallback extends ModelCallback<UserAccount> {

    final PurchaseDialogFragment dialog;

    UserAccountCallback(PurchaseDialogFragment fragment, Class<UserAccount> modelClass) {
        super(modelClass);
        this.dialog = fragment;
    }

    @Override
    public void onData(int statusCode, UserAccount data) {
        if (dialog.isActive()) {
            // Stored before onBalanceLoaded runs, so the subclass and any later updateItemState
            // see the real value instead of -1.
            dialog.balance = data.balance;
            dialog.balanceView.setText(dialog.createPriceText(data.balance + "", ""));
            dialog.onBalanceLoaded();
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement extras) {
        if (dialog.isActive()) {
            dialog.showLoadError();
        }
    }
}
