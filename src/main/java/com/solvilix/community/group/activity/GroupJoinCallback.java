/*
 * Response handler for the join-group request of GroupJoinActivity, which GroupJoinClickListener
 * starts.
 */
package com.solvilix.community.group.activity;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.community.event.JoinGroupSuccessEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.sync.GroupNavigator;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class GroupJoinCallback extends JsonResponseHandler {
  final GroupJoinActivity owner;

  GroupJoinCallback(GroupJoinActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onData(int statusCode, JsonElement rs) {
    // On success the progress is dismissed, a toast confirms the join, the group id is saved as
    // the user's group, the user group is refreshed, a sticky JoinGroupSuccessEvent is posted and
    // the screen finishes; the id comes from owner.group, so that must be set before joining.
    this.owner.dismissProgress();
    this.owner.showToast("加入小组成功");
    GroupNavigator.saveUserGroupId((Context) this.owner, this.owner.group.id);
    GroupNavigator.refreshUserGroup(this.owner);
    EventBusHelper.postSticky(new JoinGroupSuccessEvent());
    this.owner.finish();
  }

  @Override
  public void onApiError(ApiException e, JsonElement errorBody) {
    // Errors that handleError accepts get no toast. Other errors show the exception message.
    if (!this.owner.handleError(e)) {
      this.owner.showToast(e.getMessage());
    }
  }
}
