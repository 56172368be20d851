/*
 * Handles the server reply to the phone-plus-code verification sent by PhoneBindDialog.bindPhone.
 * Success reports the number to the dialog's listener, shows a toast and dismisses the dialog.
 * Failure shows the error under the code field and disables the confirm button. Replies that
 * arrive after the dialog has closed are ignored.
 */
package com.solvilix.community.checkin.reminder;

import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.solvilix.community.model.ReminderOptions;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class BindPhoneCallback extends ModelCallback<ReminderOptions> {
  final PhoneBindDialog dialog;
  final String phone;

  BindPhoneCallback(PhoneBindDialog dialog, Class clazz, String phone) {
    super(clazz);
    this.dialog = dialog;
    this.phone = phone;
  }

  @Override
  public void onSuccess(int i, ReminderOptions reminderOptions) {
    if (!dialog.isShowing()) {
      return;
    }

    if (dialog.listener != null) {
      dialog.listener.onPhoneBound(phone);
    }
    Toast.makeText(dialog.context, "绑定成功", Toast.LENGTH_SHORT).show();
    dialog.dismiss();
  }

  @Override
  public void onFailure(ApiException e, JsonElement rawData) {
    if (!dialog.isShowing()) {
      return;
    }

    dialog.codeHint.setText(e.getMessage());
    dialog.codeHint.setVisibility(View.VISIBLE);
    dialog.disableButton(dialog.confirmButton);
  }
}
