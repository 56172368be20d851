/*
 * Passes the raw JSON reply of the plan-detail request, or an API error, straight to the caller's
 * JsonResponseHandler without parsing.
 */
package com.solvilix.community.insurance.plan.api.impl;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

/**
 * Json回调
 */
class JsonResponseCallback extends JsonResponseHandler {

  final InsuranceApiImpl api;
  final JsonResponseHandler callback;

  /**
   * Takes no model class, unlike the ModelCallback adapters, because nothing is parsed.
   */
  JsonResponseCallback(InsuranceApiImpl api, JsonResponseHandler callback) {
    this.api = api;
    this.callback = callback;
  }

  @Override
  public void onData(int statusCode, JsonElement raw) {
    callback.onData(statusCode, raw);
  }

  @Override
  public void onApiError(ApiException error, JsonElement raw) {
    callback.onApiError(error, raw);
  }
}
