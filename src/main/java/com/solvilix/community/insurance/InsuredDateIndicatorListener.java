/*
 * Reloads exam category data for the activity's current category id each time the indicator
 * wrapper fires a refresh.
 */
package com.solvilix.community.insurance;

import com.solvilix.widget.IndicatorWrapper;

class InsuredDateIndicatorListener implements IndicatorWrapper.OnRefreshListener {
    final InsuredDateActivity activity;

    InsuredDateIndicatorListener(InsuredDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadExamCategoryData(activity.category.id);
    }
}
