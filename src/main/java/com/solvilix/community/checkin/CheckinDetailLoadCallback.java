/*
 * Delivers a loaded CheckinList to CheckinDetailActivity. The list is stored on the activity, the
 * loading indicator is hidden and the detail is shown, while API errors switch to the failure
 * indicator.
 */
package com.solvilix.community.checkin;

import com.google.gson.JsonElement;
import com.solvilix.community.model.CheckinList;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class CheckinDetailLoadCallback extends ModelCallback<CheckinList> {

  final CheckinDetailActivity activity;

  CheckinDetailLoadCallback(CheckinDetailActivity activity, Class clazz) {
    super(clazz);
    this.activity = activity;
  }

  @Override
  public void onData(int statusCode, CheckinList data) {
    // A null response shows the failure indicator.
    if (data != null) {
      // Stored on the activity before showCheckinDetail is called.
      this.activity.checkinList = data;
      this.activity.hideLoadingIndicator();
      this.activity.showCheckinDetail();
    } else {
      this.activity.showFailureIndicator();
    }
  }

  @Override
  public void onApiError(ApiException error, JsonElement detailJson) {
    this.activity.showFailureIndicator();
  }
}
