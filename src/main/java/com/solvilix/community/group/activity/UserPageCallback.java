/*
 * Adds a page of team members to GroupUserRankActivity. It updates the member-count label from the
 * server total on every response, empty or not.
 */
package com.solvilix.community.group.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.model.GroupUserPage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class UserPageCallback extends ModelCallback<GroupUserPage> {
  final GroupUserRankActivity activity;

  UserPageCallback(GroupUserRankActivity activity, Class<GroupUserPage> clazz) {
    super(clazz);
    this.activity = activity;
  }

  @Override
  public void onData(int statusCode, GroupUserPage data) {
    activity.totalText.setText(String.format("成员数：%d", data.total));
    // A non-empty page advances pageIndex and keeps endless loading going; an empty page pauses it
    // and leaves pageIndex as it was.
    if (!data.members.isEmpty()) {
      activity.pageIndex++;
      activity.memberAdapter.addUsers(data.members);
      activity.loadMoreListener.finishLoading();
    } else {
      activity.loadMoreListener.pauseLoading();
    }
  }

  @Override
  public void onApiError(ApiException exception, JsonElement data) {
    // An error finishes loading rather than pausing it, and the message is toasted only if
    // handleError returns false.
    activity.loadMoreListener.finishLoading();
    if (!activity.handleError(exception)) {
      activity.showToast(exception.getMessage());
    }
  }
}
