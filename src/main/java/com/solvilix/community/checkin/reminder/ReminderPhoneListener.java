package com.solvilix.community.checkin.reminder;

import org.apache.commons.lang.StringUtils;

import com.solvilix.community.R;
import com.solvilix.util.ThemeHelper;

class ReminderPhoneListener implements PhoneBindDialog.PhoneBoundListener {
  final ReminderSettingsFragment fragment;

  ReminderPhoneListener(ReminderSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPhoneBound(String phone) {
    // A blank number changes nothing. Voice is switched on and saved only if isConfigured() holds;
    // otherwise only the bound number and its label change.
    if (StringUtils.isNotBlank(phone)) {
      fragment.boundPhone = phone;
      fragment.phoneStatus.setText(phone);
      fragment.phoneStatus.setTextColor(ThemeHelper.getThemeColor(fragment.getActivity(),
          R.attr.baseGreenColor));
      // 使用户可以启动语音功能
      if (fragment.isConfigured()) {
        fragment.voiceEnabled = true;
        fragment.saveSettings();
      }
    }
  }
}
