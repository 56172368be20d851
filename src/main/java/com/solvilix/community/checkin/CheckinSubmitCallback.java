/*
 * Completes a check-in submitted by CheckinFragment. On success the progress is dismissed, the
 * host listener is told and a sticky CheckedEvent is posted. Errors go to handleError or a toast.
 */
package com.solvilix.community.checkin;

import com.google.gson.JsonElement;
import com.solvilix.community.event.CheckedEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class CheckinSubmitCallback extends JsonResponseHandler {

  final CheckinFragment fragment;

  CheckinSubmitCallback(CheckinFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onData(int statusCode, JsonElement data) {
    this.fragment.dismissProgress();
    // listener was set in CheckinFragment.onAttach from the host activity.
    this.fragment.listener.onCheckedIn();
    EventBusHelper.postSticky(new CheckedEvent());
  }

  @Override
  public void onApiError(ApiException error, JsonElement detailJson) {
    if (this.fragment.handleError(error)) return;
    this.fragment.showToast(error.getMessage());
  }

}
