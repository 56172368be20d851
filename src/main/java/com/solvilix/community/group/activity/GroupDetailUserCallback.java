/*
 * Handles the current member's lookup for BaseGroupActivity; both a success and a 404 go on to
 * load group info, while other errors show the empty indicator.
 */
package com.solvilix.community.group.activity;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.community.model.GroupUser;
import com.solvilix.community.sync.GroupNavigator;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class GroupDetailUserCallback extends ModelCallback<GroupUser> {
  final BaseGroupActivity owner;

  GroupDetailUserCallback(BaseGroupActivity owner, Class cls) {
    super(cls);
    this.owner = owner;
  }

  @Override
  public void onSuccess(int statusCode, GroupUser user) {
    // A team id of 0 means the user has no team, so nothing is saved.
    if (user.team.id != 0) {
      GroupNavigator.saveUserGroupId((Context) this.owner, user.team.id);
    }
    this.owner.loadGroupInfo();
    this.owner.onUserLoaded(user);
  }

  @Override
  public void onApiError(ApiException e, JsonElement errorBody) {
    // A 404 is taken as no membership record: the screen is marked loaded and group info still
    // loads.
    if (e.getStatusCode() == 404) {
      this.owner.onDataLoaded();
      this.owner.loadGroupInfo();
      return;
    }
    this.owner.showIndicatorEmpty();
  }
}
