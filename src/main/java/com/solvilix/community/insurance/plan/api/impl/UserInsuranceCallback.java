/*
 * Forwards the parsed UserInsurance from fetchUserInsurance, or an API error, unchanged to the
 * callback the caller supplied.
 */
package com.solvilix.community.insurance.plan.api.impl;

import com.google.gson.JsonElement;
import com.solvilix.community.model.UserInsurance;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

/**
 * 用户保险回调
 */
class UserInsuranceCallback extends ModelCallback<UserInsurance> {

  final InsuranceApiImpl api;
  final ModelCallback callback;

  /**
   * The class argument is handed to ModelCallback as the type the reply is parsed into.
   */
  UserInsuranceCallback(InsuranceApiImpl api, Class clazz, ModelCallback callback) {
    super(clazz);
    this.api = api;
    this.callback = callback;
  }

  @Override
  public void onSuccess(int statusCode, UserInsurance data) {
    callback.onSuccess(statusCode, data);
  }

  @Override
  public void onApiError(ApiException error, JsonElement raw) {
    callback.onApiError(error, raw);
  }
}
