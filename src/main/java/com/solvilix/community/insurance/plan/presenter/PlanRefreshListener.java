/*
 * Retry listener for the loading indicator: it repeats loadInsurance with the presenter's stored
 * planId, which reloads unless the id is -1.
 */
package com.solvilix.community.insurance.plan.presenter;

import com.solvilix.community.insurance.ui.IndicatorPresenter;

class PlanRefreshListener implements IndicatorPresenter.RetryListener {

  final InsurancePlanPresenterImpl presenter;

  PlanRefreshListener(InsurancePlanPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onRetry() {
    presenter.loadInsurance(presenter.planId);
  }
}
