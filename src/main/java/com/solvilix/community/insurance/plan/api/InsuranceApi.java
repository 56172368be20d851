/*
 * Declares the asynchronous network calls the insurance plan screen needs: reading a user's
 * insurance, the plan detail, check-in tasks, identity verification status and the app list, and
 * submitting plan data. Each call returns nothing and reports its outcome later through the
 * callback it is given.
 */
package com.solvilix.community.insurance.plan.api;

import com.solvilix.community.model.Checkin;
import com.solvilix.community.model.IdentityStatus;
import com.solvilix.community.model.UserInsurance;
import com.solvilix.model.App;
import com.solvilix.net.JsonResponseHandler;
import com.solvilix.net.ModelCallback;

public interface InsuranceApi {

  /**
   * 获取用户保险
   */
  public void fetchUserInsurance(long id, ModelCallback<UserInsurance> callback);

  /**
   * Delivers the reply as raw JSON through a JsonResponseHandler instead of a parsed model; the
   * presenter passes its major argument here as the id.
   */
  public void fetchPlanDetail(int id, JsonResponseHandler callback);

  /**
   * 提交考试成绩
   */
  public void createPlan(long id, String name, ModelCallback<UserInsurance.UserInsurancePlan> callback);

  /**
   * 提交考试明细
   */
  public void submitSchoolInfo(long id, long schoolId, int degree, int type, String other, ModelCallback<UserInsurance.UserInsurancePlan> callback);

  /**
   * 获取签到任务
   */
  public void fetchCheckin(ModelCallback<Checkin> callback);

  /**
   * 实名认证状态
   */
  public void fetchIdentityStatus(ModelCallback<IdentityStatus> callback);

  /**
   * 获取应用列表
   */
  public void fetchApps(ModelCallback<App> callback);
}
