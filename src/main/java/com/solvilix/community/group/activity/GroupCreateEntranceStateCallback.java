/*
 * Stores the fetched GroupJoinState on GroupCreateEntranceActivity and then notifies it; an API
 * error shows the failure indicator, whose retry goes through GroupCreateEntranceRetryListener.
 */
package com.solvilix.community.group.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.model.GroupJoinState;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class GroupCreateEntranceStateCallback extends ModelCallback<GroupJoinState> {
  final GroupCreateEntranceActivity owner;

  GroupCreateEntranceStateCallback(GroupCreateEntranceActivity owner, Class cls) {
    super(cls);
    this.owner = owner;
  }

  @Override
  public void onSuccess(int statusCode, GroupJoinState joinState) {
    // The field is assigned before onJoinStateLoaded runs so that method can read the new state.
    this.owner.joinState = joinState;
    this.owner.onJoinStateLoaded();
  }

  @Override
  public void onApiError(ApiException e, JsonElement errorBody) {
    this.owner.showFailureIndicator();
  }
}
