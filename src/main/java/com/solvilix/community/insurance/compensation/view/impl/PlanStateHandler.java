/*
 * On retry from the plan indicator, reruns showPlan with the stored plan, which reloads the saved
 * entries for statuses 0, 1 and 2.
 */
package com.solvilix.community.insurance.compensation.view.impl;

import com.solvilix.community.insurance.ui.IndicatorPresenter;

class PlanStateHandler implements IndicatorPresenter.RetryListener {

    final CompensationPresenter presenter;

    PlanStateHandler(CompensationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRetry() {
        presenter.showPlan(presenter.plan);
    }
}
