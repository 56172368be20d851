/*
 * Forwards the parsed IdentityStatus from fetchIdentityStatus, or an API error, unchanged to the
 * caller's callback, which on this screen is IdentityStatusHandler.
 */
package com.solvilix.community.insurance.plan.api.impl;

import com.google.gson.JsonElement;
import com.solvilix.community.model.IdentityStatus;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

/**
 * 实名认证状态回调
 */
class IdentityStatusCallback extends ModelCallback<IdentityStatus> {

  final InsuranceApiImpl api;
  final ModelCallback callback;

  /**
   * IdentityStatus.class is handed to ModelCallback as the type the reply is parsed into.
   */
  IdentityStatusCallback(InsuranceApiImpl api, Class clazz, ModelCallback callback) {
    super(clazz);
    this.api = api;
    this.callback = callback;
  }

  @Override
  public void onSuccess(int statusCode, IdentityStatus data) {
    callback.onSuccess(statusCode, data);
  }

  @Override
  public void onApiError(ApiException error, JsonElement raw) {
    callback.onApiError(error, raw);
  }
}
