/*
 * Copies the check-in day count from the fetched UserStats into GroupCreateEntranceActivity, then
 * tells the activity it is ready; on an API error the activity shows its failure indicator
 * instead.
 */
package com.solvilix.community.group.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.model.UserStats;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class GroupCreateEntranceStatsCallback extends ModelCallback<UserStats> {
  final GroupCreateEntranceActivity owner;

  GroupCreateEntranceStatsCallback(GroupCreateEntranceActivity owner, Class cls) {
    super(cls);
    this.owner = owner;
  }

  @Override
  public void onSuccess(int statusCode, UserStats model) {
    // Only numCheckinDays is kept; the rest of the stats object is dropped.
    this.owner.checkinDays = model.numCheckinDays;
    this.owner.onCheckinDaysLoaded();
  }

  @Override
  public void onApiError(ApiException e, JsonElement errorBody) {
    this.owner.showFailureIndicator();
  }
}
