/*
 * Handles the reply to saving reminder settings for ReminderSettingsFragment. Success applies the
 * returned options, reloads them and shows a toast. Failure goes to handleError, with a toast of
 * the message when that returns false. Nothing runs once the fragment's activity is detached.
 */
package com.solvilix.community.checkin.reminder;

import com.google.gson.JsonElement;
import com.solvilix.community.model.ReminderOptions;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class ReminderSaveCallback extends ModelCallback<ReminderOptions> {
  final ReminderSettingsFragment fragment;

  ReminderSaveCallback(ReminderSettingsFragment fragment, Class<ReminderOptions> clazz) {
    super(clazz);
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(int i, ReminderOptions reminderOptions) {
    if (!fragment.isActivityAttached()) {
      return;
    }

    fragment.applyOptions(reminderOptions);
    // 更新配置
    fragment.reloadOptions();
    fragment.showToast("设置成功");
  }

  @Override
  public void onFailure(ApiException e, JsonElement rawData) {
    if (!fragment.isActivityAttached()) {
      return;
    }

    if (!fragment.handleError(e)) {
      fragment.showToast(e.getMessage());
    }
  }
}
