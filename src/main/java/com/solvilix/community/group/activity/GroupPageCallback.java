/*
 * Handles the first page of group rankings for MyGroupRankActivity. It records the page numbers on
 * either side of the returned page, appends the page's teams, refreshes the list and ends the
 * refresh and load-more states.
 */
package com.solvilix.community.group.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.model.GroupPage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class GroupPageCallback extends ModelCallback<GroupPage> {
  final MyGroupRankActivity activity;

  GroupPageCallback(MyGroupRankActivity activity, Class<GroupPage> clazz) {
    super(clazz);
    this.activity = activity;
  }

  @Override
  public void onData(int statusCode, GroupPage data) {
    // For a returned page 5 this sets prevPage to 4 and nextPage to 6.
    activity.prevPage = data.page - 1;
    activity.nextPage = data.page + 1;
    activity.groups.addAll(data.teams);
    activity.adapter.setGroups(activity.groups);
    activity.setRefreshing(false);
    activity.loadMoreListener.finishLoading();
    activity.onDataLoaded();
  }

  @Override
  public void onApiError(ApiException exception, JsonElement data) {
    activity.showLoadError();
    activity.loadMoreListener.finishLoading();
  }
}
