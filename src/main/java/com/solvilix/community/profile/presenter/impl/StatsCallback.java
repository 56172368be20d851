/*
 * Shows today's check-in day count from the stats response in the view of
 * ProfileInfoPresenterImpl, skipped when the repository is no longer added or the body is null.
 */
package com.solvilix.community.profile.presenter.impl;

import com.solvilix.community.model.Stats;
import com.solvilix.net.ModelCallback;

class StatsCallback extends ModelCallback<Stats> {

    final ProfileInfoPresenterImpl presenter;

    StatsCallback(ProfileInfoPresenterImpl presenter, Class clazz) {
        super(clazz);
        this.presenter = presenter;
    }

    @Override
    public void onData(int statusCode, Stats stats) {
        if (presenter.repository.isAdded() && stats != null) {
            presenter.view.setCheckinDays(stats.numCheckinDays);
        }
    }
}
