/*
 * Handles the reply to PhoneBindDialog.requestCode. Success starts the dialog's 60-second
 * countdown. Failure shows the error under the phone field and disables the get-code button until
 * the number is edited again. Replies that arrive after the dialog closes are ignored.
 */
package com.solvilix.community.checkin.reminder;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.community.model.ReminderOptions;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class SendCodeCallback extends ModelCallback<ReminderOptions> {
  final PhoneBindDialog dialog;

  SendCodeCallback(PhoneBindDialog dialog, Class clazz) {
    super(clazz);
    this.dialog = dialog;
  }

  @Override
  public void onSuccess(int i, ReminderOptions reminderOptions) {
    if (!dialog.isShowing()) {
      return;
    }

    // 开始倒计时
    dialog.countDownTimer.start();
  }

  @Override
  public void onFailure(ApiException e, JsonElement rawData) {
    if (!dialog.isShowing()) {
      return;
    }

    dialog.numberHint.setText(e.getMessage());
    dialog.numberHint.setVisibility(View.VISIBLE);
    dialog.disableButton(dialog.getCodeButton);
  }
}
