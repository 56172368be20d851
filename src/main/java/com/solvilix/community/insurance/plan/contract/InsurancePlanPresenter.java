/*
 * Declares what a presenter for one insurance plan offers on top of InsuranceView: showing,
 * selecting, updating, submitting, deleting and refreshing plans, reporting whether the plan is
 * editable or submitted, checking the school, major and score inputs, and showing identity status.
 * Only signatures appear here, so call order and return values depend on the implementing class.
 */
package com.solvilix.community.insurance.plan.contract;

import com.solvilix.community.insurance.ui.InsuranceView;
import com.solvilix.community.model.IdentityStatus;
import com.solvilix.community.model.UserInsurance;

/**
 * 方案
 */
public interface InsurancePlanPresenter extends InsuranceView {
    void showPlan(UserInsurance.UserInsurancePlan plan);

    void selectPlan(UserInsurance.UserInsurancePlan plan);

    void updatePlan(UserInsurance.UserInsurancePlan plan);

    /**
     * 创建保险方案
     */
    void submitPlan(UserInsurance.UserInsurancePlan plan);

    /**
     * 保险方案是否可编辑
     */
    boolean isEditable();

    /**
     * 保险方案是否已提交审核
     */
    boolean isSubmitted();

    /**
     * 检查输入响应信息
     */
    boolean checkSchool(String schoolName);

    boolean checkMajor(String majorName);

    boolean checkScore(String scoreText);

    void showIdentityStatus(IdentityStatus data);

    /**
     * 删除保险方案
     */
    void deletePlan(UserInsurance.UserInsurancePlan plan);

    /**
     * 刷新保险方案（刷新页面）
     */
    void refreshPlans();
}
