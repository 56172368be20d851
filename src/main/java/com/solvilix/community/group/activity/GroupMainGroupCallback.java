/*
 * Fills the adapter of GroupMainActivity with the returned group list and hides the indicator.
 */
package com.solvilix.community.group.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Group;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class GroupMainGroupCallback extends ModelCallback<Group> {
  final GroupMainActivity owner;

  GroupMainGroupCallback(GroupMainActivity owner, Class cls) {
    super(cls);
    this.owner = owner;
  }

  @Override
  public void onListSuccess(int statusCode, List<Group> models) {
    this.owner.adapter.setGroups(models);
    this.owner.hideIndicator();
  }

  @Override
  public void onApiError(ApiException e, JsonElement errorBody) {
    // On an API error the list is left untouched and the activity falls back to loadGroupInfo
    // instead of showing a failure state.
    this.owner.loadGroupInfo();
  }
}
