/*
 * Handles clicks on the insurance card: the warning, the main button and three share buttons. The
 * button's action comes from the presenter's step field, which showStatePage sets, and the share
 * buttons hand the presenter's current plan to the screen.
 */
package com.solvilix.community.insurance.plan.presenter;

import com.solvilix.community.insurance.NetworkErrorHelper;
import com.solvilix.community.insurance.plan.contract.InsurancePlanScreen;
import com.solvilix.community.model.Schools;
import com.solvilix.community.model.UserInsurance;

import org.apache.commons.lang.StringUtils;

/**
 * 保险卡片上的点击
 */
class PlanActionHandler implements InsurancePlanScreen.ScreenListener {

  final InsurancePlanPresenterImpl presenter;

  PlanActionHandler(InsurancePlanPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onWarningClick() {
    // 查看实名认证状态
    if (presenter.planCardView != null && presenter.identityStatus != null) {
      presenter.planView.showIdentityStatus(presenter.identityStatus);
    }
  }

  @Override
  public void onButtonClick() {
    // Any step other than the two constants makes the button do nothing.
    switch (presenter.step) {
      case InsurancePlanPresenterImpl.STEP_INPUT: // 输入考试信息
        long id = presenter.planId;
        String gradeName = presenter.schoolFormView.getInputText();
        // Text is required for every exam; a blank entry shows a toast and submits nothing.
        if (StringUtils.isBlank(gradeName)) {
          NetworkErrorHelper.showToast("输入完整信息");
          return;
        }
        if (presenter.plan.exam.categoryId == 9) {
          Schools.School school = presenter.schoolFormView.getSelectedSchool();
          int major = presenter.schoolFormView.getDegreeType();
          int grade = presenter.schoolFormView.getExamType();
          // Category 9 also needs a school with a positive id and positive degree and exam types;
          // other categories send only the plan id and text through createPlan.
          if (school == null || school.id <= 0 || major <= 0 || grade <= 0) {
            NetworkErrorHelper.showToast("输入完整信息");
            return;
          }
          presenter.submitSchoolInfo(id, school.id, major, grade, gradeName);
        } else {
          presenter.createPlan(id, gradeName);
        }
        break;
      case InsurancePlanPresenterImpl.STEP_PLAN_DETAIL: // 进入理赔
        // Hands the current plan to the screen to open the claim detail.
        presenter.planView.showPlan(presenter.plan);
        break;
    }
  }

  @Override
  public void onWeiboClick() {
    // Each share button passes the current plan, possibly null, to a different planView method.
    UserInsurance.UserInsurancePlan plan = presenter.plan;
    if (presenter.planView != null) {
      presenter.planView.submitPlan(plan);
    }
  }

  @Override
  public void onWeixinClick() {
    UserInsurance.UserInsurancePlan plan = presenter.plan;
    if (presenter.planView != null) {
      presenter.planView.updatePlan(plan);
    }
  }

  @Override
  public void onQzoneClick() {
    UserInsurance.UserInsurancePlan plan = presenter.plan;
    if (presenter.planView != null) {
      presenter.planView.deletePlan(plan);
    }
  }
}
