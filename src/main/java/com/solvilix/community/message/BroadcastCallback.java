/*
 * Receives the result of the latest-broadcasts request for BroadcastFragment: on success it hides
 * the loading indicator and appends the items to both the fragment's list and its adapter, keeping
 * the two in the same order for item clicks.
 */
package com.solvilix.community.message;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Broadcast;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class BroadcastCallback extends ModelCallback<Broadcast>{

  final BroadcastFragment fragment;

  BroadcastCallback(BroadcastFragment fragment, Class cls) {
    super(cls);
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(int statusCode, List<Broadcast> data) {
    fragment.hideLoading();
    fragment.broadcasts.addAll(data);
    fragment.adapter.addBroadcasts(data);
  }

  /**
   * Shows the failure state, from which BroadcastFailureListener can retry, before deciding about
   * a toast.
   */
  @Override
  public void onFailure(ApiException error, JsonElement content) {
    // The toast shows only when handleError does not consume the error.
    fragment.showFailure();
    if (!fragment.handleError(error)) {
      fragment.showToast(error.getMessage());
    }
  }

  @Override
  public void onLoginTimeout() {
    // Unlike onFailure, this hides loading rather than showing the failure state.
    fragment.hideLoading();
    fragment.showToast("登录超时，请重新登录");
  }
}
