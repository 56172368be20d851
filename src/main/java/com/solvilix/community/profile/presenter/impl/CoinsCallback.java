/*
 * Shows the coin balance from the account response in the view of ProfileInfoPresenterImpl,
 * skipped when the repository is no longer added or the body is null.
 */
package com.solvilix.community.profile.presenter.impl;

import com.solvilix.community.model.Coins;
import com.solvilix.net.ModelCallback;

class CoinsCallback extends ModelCallback<Coins> {

    final ProfileInfoPresenterImpl presenter;

    CoinsCallback(ProfileInfoPresenterImpl presenter, Class clazz) {
        super(clazz);
        this.presenter = presenter;
    }

    @Override
    public void onData(int statusCode, Coins coins) {
        if (presenter.repository.isAdded() && coins != null) {
            presenter.view.setCoinsAmount(coins.balance);
        }
    }
}
