/*
 * Reloads the user's insurance data in InsuranceListActivity each time the indicator wrapper fires
 * a refresh.
 */
package com.solvilix.community.insurance;

import com.solvilix.widget.IndicatorWrapper;

class InsuranceListRefreshListener implements IndicatorWrapper.OnRefreshListener {
    final InsuranceListActivity activity;

    InsuranceListRefreshListener(InsuranceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadUserInsurance();
    }
}
