/*
 * Reloads the exam info of InsuranceDetailActivity for its current examId each time the indicator
 * wrapper fires a refresh.
 */
package com.solvilix.community.insurance;

import com.solvilix.widget.IndicatorWrapper;

class InsuranceDetailRefreshListener implements IndicatorWrapper.OnRefreshListener {
    final InsuranceDetailActivity activity;

    InsuranceDetailRefreshListener(InsuranceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadExamInfo(activity.examId);
    }
}
