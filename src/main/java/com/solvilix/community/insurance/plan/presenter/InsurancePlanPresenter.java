/*
 * Presenter contract for the plan screen, adding plan loading and plan-detail loading to
 * InsuranceAction.
 */
package com.solvilix.community.insurance.plan.presenter;

import com.solvilix.community.insurance.callback.InsuranceAction;

public interface InsurancePlanPresenter extends InsuranceAction{

  /**
   * 读取保险计划
   */
  void loadInsurance(long id);

  void loadPlanDetail(int type);
}
