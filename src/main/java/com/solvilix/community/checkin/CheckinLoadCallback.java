/*
 * Passes a loaded Checkin to CheckinActivity for display. API errors hide the loading indicator
 * and go to handleError or a toast, and an expired login gets its own toast.
 */
package com.solvilix.community.checkin;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Checkin;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class CheckinLoadCallback extends ModelCallback<Checkin> {

  final CheckinActivity activity;

  CheckinLoadCallback(CheckinActivity activity, Class clazz) {
    super(clazz);
    this.activity = activity;
  }

  @Override
  public void onData(int statusCode, Checkin data) {
    this.activity.showCheckin(data);
  }

  @Override
  public void onApiError(ApiException error, JsonElement detailJson) {
    this.activity.hideLoadingIndicator();
    // A true result from handleError means the error was dealt with, so the generic toast is
    // skipped.
    if (this.activity.handleError(error)) return;
    this.activity.showToast(error.getMessage());
  }

  @Override
  protected void onLoginExpired() {
    this.activity.showToast("登录超时，请重新登录!");
  }

}
