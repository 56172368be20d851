/*
 * Forwards the app-list reply from fetchApps, or an API error, unchanged to the callback the
 * caller supplied to InsuranceApiImpl.
 */
package com.solvilix.community.insurance.plan.api.impl;

import com.google.gson.JsonElement;
import com.solvilix.model.App;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

/**
 * App列表回调
 */
class AppListCallback extends ModelCallback<App> {

  final InsuranceApiImpl api;
  final ModelCallback callback;

  /**
   * The class argument goes to ModelCallback as the parse target; the wrapped callback is
   * raw-typed, so its element type is not checked here.
   */
  AppListCallback(InsuranceApiImpl api, Class clazz, ModelCallback callback) {
    super(clazz);
    this.api = api;
    this.callback = callback;
  }

  /**
   * Only the list form of onSuccess is forwarded, so the caller receives a List of App.
   */
  @Override
  public void onSuccess(int statusCode, List<App> data) {
    callback.onSuccess(statusCode, data);
  }

  @Override
  public void onApiError(ApiException error, JsonElement raw) {
    callback.onApiError(error, raw);
  }
}
