/*
 * Keeps ReminderSettingsFragment's voice switch in step with its voiceEnabled flag, saving on each
 * real change. Turning the switch on requires a bound phone and then a valid reminder time.
 * Failing either check shows a toast and flips the switch back off.
 */
package com.solvilix.community.checkin.reminder;

import android.widget.CompoundButton;

class VoiceSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final ReminderSettingsFragment fragment;

  VoiceSwitchListener(ReminderSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean newStatus) {
    // This guard keeps the setChecked(false) rollback from saving: the re-entrant call sees
    // newStatus equal to the still-false voiceEnabled and does nothing.
    if (fragment.voiceEnabled != newStatus) {
      if (newStatus) {
        // 检查是否设置了正确的配置
        if (!fragment.checkPhoneBound(fragment.boundPhone)) {
          fragment.showToast("绑定手机后才可启动语音提示");
          fragment.voiceSwitch.setChecked(false);
          return;
        } else if (!fragment.checkReminderTime(fragment.timeStart, fragment.timeEnd)) {
          fragment.showToast("设置提醒时间后才可启动语音提示");
          fragment.voiceSwitch.setChecked(false);
          return;
        }
      }
      fragment.voiceEnabled = newStatus;
      fragment.saveSettings();
    }
  }
}
