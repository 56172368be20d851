/*
 * Shows the account balance on the profile screen once the account model arrives, and replaces the
 * loading indicator with the balance text.
 */
package com.solvilix.community.activity;

import android.view.View;

import com.solvilix.model.UserAccount;
import com.solvilix.net.ModelCallback;

class AccountBalanceCallback extends ModelCallback<UserAccount> {
    final DeprecatedMyProfileActivity activity;

    AccountBalanceCallback(DeprecatedMyProfileActivity activity, Class<UserAccount> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, UserAccount account) {
        // 隐藏加载信息
        activity.balanceView
                .setVisibility(View.VISIBLE);
        activity.balanceView.setText(String
                .valueOf(account.balance));
        // INVISIBLE rather than GONE keeps the loading view's space in the layout, so the row does
        // not shift when the balance appears.
        activity.balanceLoadingView.setVisibility(View.INVISIBLE);
    }
}
