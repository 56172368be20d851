/*
 * Appends a page of hit groups to GroupMainActivity and advances its page index. An empty page
 * pauses endless loading instead.
 */
package com.solvilix.community.group.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.model.HitGroupPage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class HitPageCallback extends ModelCallback<HitGroupPage> {
  final GroupMainActivity activity;

  HitPageCallback(GroupMainActivity activity, Class<HitGroupPage> clazz) {
    super(clazz);
    this.activity = activity;
  }

  @Override
  public void onData(int statusCode, HitGroupPage data) {
    // pageIndex stays where it was on an empty page.
    if (!data.objects.isEmpty()) {
      activity.pageIndex++;
      activity.hitGroups.addAll(data.objects);
      activity.hitAdapter.setHitGroups(activity.hitGroups);
      activity.loadMoreListener.finishLoading();
    } else {
      activity.loadMoreListener.pauseLoading();
    }
  }

  @Override
  public void onApiError(ApiException exception, JsonElement data) {
    // Unlike the empty-page case, an error finishes loading rather than pausing it. handleError
    // gets the first chance, and the message is toasted only if handleError returns false.
    activity.loadMoreListener.finishLoading();
    if (!activity.handleError(exception)) {
      activity.showToast(exception.getMessage());
    }
  }
}
