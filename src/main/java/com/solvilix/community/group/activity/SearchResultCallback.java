/*
 * Merges a page of group search results into GroupSearchResultActivity, skipping ids already
 * listed. It then decides whether endless loading goes on, and shows the empty view when nothing
 * matched.
 */
package com.solvilix.community.group.activity;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupSearchResult;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class SearchResultCallback extends ModelCallback<GroupSearchResult> {
  final GroupSearchResultActivity activity;

  SearchResultCallback(GroupSearchResultActivity activity, Class<GroupSearchResult> clazz) {
    super(clazz);
    this.activity = activity;
  }

  @Override
  public void onData(int statusCode, GroupSearchResult data) {
    // pageIndex advances on every successful response, even when every group in it was a
    // duplicate.
    activity.pageIndex++;
    for (Group group : data.objects) {
      if (!activity.resultIds.contains(group.id)) {
        activity.results.add(group);
        activity.resultIds.add(group.id);
      }
    }
    activity.adapter.setGroups(activity.results);
    // Loading pauses once the distinct ids reach the server total. For example, with a total of
    // 25, pages of 10, 10 and 5 pause after the third page; below the total, loading is finished
    // so more can be requested.
    if (data.total <= activity.resultIds.size()) {
      activity.loadMoreListener.pauseLoading();
    } else {
      activity.loadMoreListener.finishLoading();
    }
    // Only a total of zero swaps the list for the empty view.
    if (data.total == 0) {
      activity.resultView.setVisibility(View.GONE);
      activity.emptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onApiError(ApiException exception, JsonElement data) {
    activity.loadMoreListener.finishLoading();
    if (!activity.handleError(exception)) {
      activity.showToast(exception.getMessage());
    }
  }
}
