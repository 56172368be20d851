/*
 * Handles a successful account fetch by writing the returned balance, followed by a fixed unit
 * suffix, into the balance view of the owning share-detail dialog.
 */
package com.solvilix.community.checkin;

import com.solvilix.model.UserAccount;
import com.solvilix.net.ModelCallback;

class BalanceCallback extends ModelCallback<UserAccount> {

    final ShareDetailDialog owner;

    BalanceCallback(ShareDetailDialog owner, Class klass) {
        super(klass);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, UserAccount account) {
        String text = account.balance + "贝壳";
        owner.balanceView.setText(text);
    }
}
