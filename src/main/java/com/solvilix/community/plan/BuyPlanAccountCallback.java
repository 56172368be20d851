/*
 * Handles the account-balance response on the buy-plan screen: it shows the balance, sets the
 * confirm button to either buying or a top-up amount, then continues with activity.joinPlan().
 */
package com.solvilix.community.plan;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.model.UserAccount;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class BuyPlanAccountCallback extends ModelCallback<UserAccount> {

    final BuyPlanActivity activity;

    BuyPlanAccountCallback(BuyPlanActivity activity, Class modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, UserAccount data) {
        if (data != null) {
            activity.userCoinsView.setText(String.valueOf(data.balance));
            // When the balance covers the price there is nothing to top up, so payAmount is 0 and
            // the button shows the buy label.
            if (data.balance >= activity.price) {
                activity.payAmount = 0;
                activity.confirmButton.setText("购 买");
                activity.chargeDescriptionView.setVisibility(View.INVISIBLE);
            } else {
                // 余额少于计划价格时，需要充值的金额向上取整
                int gap = activity.price - data.balance;
                // The shortfall is divided by 100 and rounded up. For example, price 1050 with
                // balance 300 gives a gap of 750, which is 7.5, so payAmount is 8.
                activity.payAmount = (int) Math.ceil(gap / 100.0);
                activity.confirmButton.setText("充值   " + activity.payAmount + "元");
            }
        }
        // Runs on every successful response, including a null body, in which case the balance
        // views are left untouched.
        activity.joinPlan();
    }

    @Override
    public void onApiError(ApiException error, JsonElement element) {
        activity.showError();
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
