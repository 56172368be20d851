/*
 * Maps the task range view's four action clicks to fixed app identifiers, each passed to the
 * presenter's launchAppOrRate, and maps the cancel click to a plan refresh on the screen.
 */
package com.solvilix.community.insurance.plan.presenter;

import com.solvilix.community.insurance.plan.contract.RangeView;

/**
 * 打开对应的学习应用
 */
class AppLaunchHandler implements RangeView.RangeListener {

  final InsurancePlanPresenterImpl presenter;

  AppLaunchHandler(InsurancePlanPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onPrevClick() {
    presenter.launchAppOrRate("com.solvilix.words");
  }

  @Override
  public void onNextClick() {
    presenter.launchAppOrRate("com.solvilix.listen");
  }

  @Override
  public void onResetClick() {
    presenter.launchAppOrRate("com.solvilix.news");
  }

  @Override
  public void onConfirmClick() {
    presenter.launchAppOrRate("com.solvilix.reader");
  }

  @Override
  public void onCancelClick() {
    // Cancel fetches nothing itself; it only asks planView to refresh the plans.
    presenter.planView.refreshPlans();
  }
}
