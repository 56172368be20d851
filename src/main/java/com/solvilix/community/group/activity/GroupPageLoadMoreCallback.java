/*
 * Merges a further page of group rankings into MyGroupRankActivity, either before the current list
 * or after it. Teams whose ids are already listed are skipped.
 */
package com.solvilix.community.group.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupPage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.ArrayList;
import java.util.List;

class GroupPageLoadMoreCallback extends ModelCallback<GroupPage> {
  final MyGroupRankActivity activity;
  /**
   * True puts the new teams before the current list and counts prevPage down; false appends them
   * and counts nextPage up.
   */
  final boolean ascending;

  GroupPageLoadMoreCallback(MyGroupRankActivity activity, Class<GroupPage> clazz,
      boolean ascending) {
    super(clazz);
    this.activity = activity;
    this.ascending = ascending;
  }

  @Override
  public void onData(int statusCode, GroupPage data) {
    List<Group> groups = new ArrayList<>();
    for (Group group : data.teams) {
      // groupIds is updated as each team is kept, so a repeat within the same page is dropped as
      // well.
      if (!activity.groupIds.contains(group.id)) {
        groups.add(group);
        activity.groupIds.add(group.id);
      }
    }
    // Page numbers step outward: with prevPage 4 and nextPage 6, an earlier load leaves prevPage 3
    // and a later one leaves nextPage 7. addAll(0, ...) keeps the new teams in response order at
    // the top.
    if (ascending) {
      activity.prevPage--;
      activity.groups.addAll(0, groups);
    } else {
      activity.nextPage++;
      activity.groups.addAll(groups);
    }
    activity.setRefreshing(false);
    activity.loadMoreListener.finishLoading();
    activity.adapter.setGroups(activity.groups);
  }

  @Override
  public void onApiError(ApiException exception, JsonElement data) {
    activity.setRefreshing(false);
    activity.loadMoreListener.finishLoading();
    if (!activity.handleError(exception)) {
      activity.showToast(exception.getMessage());
    }
  }
}
