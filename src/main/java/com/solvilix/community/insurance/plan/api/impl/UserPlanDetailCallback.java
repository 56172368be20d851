/*
 * Forwards the UserInsurancePlan returned by submitSchoolInfo, or an API error, unchanged to the
 * caller's callback; only the request that uses it differs from UserPlanCallback.
 */
package com.solvilix.community.insurance.plan.api.impl;

import com.google.gson.JsonElement;
import com.solvilix.community.model.UserInsurance;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

/**
 * 用户保险计划明细
 */
class UserPlanDetailCallback extends ModelCallback<UserInsurance.UserInsurancePlan> {

  final InsuranceApiImpl api;
  final ModelCallback callback;

  /**
   * InsuranceApiImpl passes UserInsurancePlan.class here, so the reply is parsed as a single plan.
   */
  UserPlanDetailCallback(InsuranceApiImpl api, Class clazz, ModelCallback callback) {
    super(clazz);
    this.api = api;
    this.callback = callback;
  }

  @Override
  public void onSuccess(int statusCode, UserInsurance.UserInsurancePlan data) {
    callback.onSuccess(statusCode, data);
  }

  @Override
  public void onApiError(ApiException error, JsonElement raw) {
    callback.onApiError(error, raw);
  }
}
