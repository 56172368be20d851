/*
 * Reloads the category list of InsuranceCategoryActivity each time the indicator wrapper fires its
 * refresh callback.
 */
package com.solvilix.community.insurance;

import com.solvilix.widget.IndicatorWrapper;

class InsuranceCategoryRefreshListener implements IndicatorWrapper.OnRefreshListener {
    final InsuranceCategoryActivity activity;

    InsuranceCategoryRefreshListener(InsuranceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadCategories();
    }
}
