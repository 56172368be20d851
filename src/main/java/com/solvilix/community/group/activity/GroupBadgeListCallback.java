/*
 * Receives the badge list request's result for a GroupBadgeActivity: a successful list is added to
 * the activity's adapter and the loading indicator is hidden, while an API error switches the
 * indicator to its failure state.
 */
package com.solvilix.community.group.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.model.GroupBadge;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class GroupBadgeListCallback extends ModelCallback<GroupBadge> {
  final GroupBadgeActivity owner;

  GroupBadgeListCallback(GroupBadgeActivity owner, Class cls) {
    super(cls);
    this.owner = owner;
  }

  @Override
  public void onListSuccess(int statusCode, List<GroupBadge> models) {
    // Badges are added before the indicator hides, so the list is already filled when it appears.
    this.owner.adapter.addBadges(models);
    this.owner.hideIndicator();
  }

  @Override
  public void onApiError(ApiException e, JsonElement errorBody) {
    this.owner.showFailureIndicator();
  }
}
