/*
 * After a completed purchase, tells VoiceReminderFragment's listener the intro is closed; in
 * VoiceReminderActivity that reloads the reminder options.
 */
package com.solvilix.community.checkin.reminder;

class SubscribeDialogListener implements ReminderPurchaseFragment.PurchaseListener {
  final VoiceReminderFragment fragment;

  SubscribeDialogListener(VoiceReminderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPurchaseSuccess() {
    if (fragment.listener != null) {
      fragment.listener.onIntroClosed();
    }
  }
}
