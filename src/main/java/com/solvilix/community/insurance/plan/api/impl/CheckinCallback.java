/*
 * Forwards the parsed Checkin from fetchCheckin, or an API error, unchanged to the caller's
 * callback, which on this screen is CheckinProgressCallback.
 */
package com.solvilix.community.insurance.plan.api.impl;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Checkin;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

/**
 * Checkin回调
 */
class CheckinCallback extends ModelCallback<Checkin> {

  final InsuranceApiImpl api;
  final ModelCallback callback;

  /**
   * Checkin.class is handed to ModelCallback as the type the reply is parsed into.
   */
  CheckinCallback(InsuranceApiImpl api, Class clazz, ModelCallback callback) {
    super(clazz);
    this.api = api;
    this.callback = callback;
  }

  @Override
  public void onSuccess(int statusCode, Checkin data) {
    callback.onSuccess(statusCode, data);
  }

  @Override
  public void onApiError(ApiException error, JsonElement raw) {
    callback.onApiError(error, raw);
  }
}
