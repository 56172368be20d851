/*
 * Handles the group-info response for BaseGroupActivity: on success it builds the pager and hands
 * the Group to the activity before the indicator is hidden.
 */
package com.solvilix.community.group.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Group;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class GroupDetailGroupCallback extends ModelCallback<Group> {
  final BaseGroupActivity owner;

  GroupDetailGroupCallback(BaseGroupActivity owner, Class cls) {
    super(cls);
    this.owner = owner;
  }

  @Override
  public void onSuccess(int statusCode, Group group) {
    // The pager is set up before onGroupLoaded, and the indicator is hidden last.
    this.owner.setupViewPager(group);
    this.owner.onGroupLoaded(group);
    this.owner.hideIndicator();
  }

  @Override
  public void onApiError(ApiException e, JsonElement errorBody) {
    // Any API error, whatever its status, leaves the indicator in its empty state and no group is
    // shown.
    this.owner.showIndicatorEmpty();
  }
}
