/*
 * Shows the group notices for GroupNotificationActivity, or shows the empty view when none belong
 * to the current team. In both cases it ends the refresh.
 */
package com.solvilix.community.group.activity;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.community.model.GroupNotice;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class NoticeListCallback extends ModelCallback<GroupNotice> {
  final GroupNotificationActivity activity;

  NoticeListCallback(GroupNotificationActivity activity, Class<GroupNotice> clazz) {
    super(clazz);
    this.activity = activity;
  }

  @Override
  public void onData(int statusCode, List<GroupNotice> data) {
    // Only the first notice's teamId is checked. A list whose first entry belongs to another team
    // is treated as empty, and a matching list is added whole.
    if (data.isEmpty() || activity.teamId != data.get(0).teamId) {
      activity.noticeList.setVisibility(View.GONE);
      activity.emptyView.setVisibility(View.VISIBLE);
    } else {
      activity.noticeAdapter.addNotices(data);
      activity.noticeList.setVisibility(View.VISIBLE);
      activity.emptyView.setVisibility(View.GONE);
    }
    activity.finishRefresh();
  }

  @Override
  public void onApiError(ApiException exception, JsonElement data) {
    activity.showLoadError();
  }
}
