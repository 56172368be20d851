/*
 * After a reminder purchase succeeds, saves ReminderSettingsFragment's current settings and shows
 * a success toast. Both steps are skipped if the fragment's activity is detached.
 */
package com.solvilix.community.checkin.reminder;

class PurchaseSuccessListener implements ReminderPurchaseFragment.PurchaseListener {
  final ReminderSettingsFragment fragment;

  PurchaseSuccessListener(ReminderSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPurchaseSuccess() {
    if (!fragment.isActivityAttached()) {
      return;
    }

    fragment.saveSettings();
    fragment.showToast("购买成功");
  }
}
