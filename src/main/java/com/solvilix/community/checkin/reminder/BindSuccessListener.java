/*
 * Applies a time range picked in ReminderTimeDialog to ReminderSettingsFragment and saves it. A
 * blank start or end is ignored. Voice is turned on only when the fragment reports itself
 * configured, and settings are saved either way.
 */
package com.solvilix.community.checkin.reminder;

import org.apache.commons.lang.StringUtils;

class BindSuccessListener implements ReminderTimeDialog.TimeSelectedListener {
  final ReminderSettingsFragment fragment;

  BindSuccessListener(ReminderSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTimeSelected(String timeStart, String timeEnd) {
    if (StringUtils.isBlank(timeStart) || StringUtils.isBlank(timeEnd)) {
      return;
    }

    fragment.timeStart = timeStart;
    fragment.timeEnd = timeEnd;
    // 使用户可以启动语音功能
    if (fragment.isConfigured()) {
      fragment.voiceEnabled = true;
    }
    fragment.saveSettings();
  }
}
