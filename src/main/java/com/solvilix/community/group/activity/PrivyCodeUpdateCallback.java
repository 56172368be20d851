/*
 * Handles the reply to a group code update for GroupManageActivity. A reply with validate set
 * shows a success toast and finishes the screen. A null reply, or validate false, shows a failure
 * toast and leaves the screen open for another try. API errors go to the activity's handleError
 * first and are shown as the exception message only when it does not take them.
 */
package com.solvilix.community.group.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.model.GroupValidate;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

/**
 * Reports whether the server took the group's new code; a taken code closes the screen.
 */
class PrivyCodeUpdateCallback extends ModelCallback<GroupValidate> {
  final GroupManageActivity activity;

  PrivyCodeUpdateCallback(GroupManageActivity activity, Class<GroupValidate> clazz) {
    super(clazz);
    this.activity = activity;
  }

  @Override
  public void onSuccess(int statusCode, GroupValidate result) {
    activity.dismissProgress();
    // A null result counts as a failure, the same as validate false.
    if (result != null && result.validate) {
      activity.showToast("小组暗号已更新");
      activity.finish();
    } else {
      activity.showToast("小组暗号设置失败");
    }
  }

  @Override
  public void onApiError(ApiException e, JsonElement errorBody) {
    if (!activity.handleError(e)) {
      activity.showToast(e.getMessage());
    }
  }
}
