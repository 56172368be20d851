/*
 * Checks PhoneBindDialog's phone field after each edit. Every edit first resets the dialog: it
 * cancels the countdown, restores the label, hides both hints and disables the get-code button.
 * Only exactly 11 numeric characters re-enable the button; non-digits or more than 11 characters
 * show a hint instead.
 */
package com.solvilix.community.checkin.reminder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import org.apache.commons.lang.StringUtils;

class PhoneTextWatcher implements TextWatcher {
  final PhoneBindDialog dialog;

  PhoneTextWatcher(PhoneBindDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    dialog.countDownTimer.cancel();
    dialog.getCodeButton.setText("获取验证码");
    dialog.codeHint.setVisibility(View.INVISIBLE);
    dialog.numberHint.setVisibility(View.INVISIBLE);
    dialog.disableButton(dialog.getCodeButton);

    // StringUtils.isNumeric is true for empty text, so clearing the field shows no hint and leaves
    // the button disabled.
    if (!StringUtils.isNumeric(editable.toString())) {
      dialog.numberHint.setText("手机号只有数字组成");
      dialog.numberHint.setVisibility(View.VISIBLE);
    } else if (editable.length() > 11) {
      // 检查电话号码的合法性
      dialog.numberHint.setText("手机号码由11位数字组成");
      dialog.numberHint.setVisibility(View.VISIBLE);
    } else if (editable.length() == 11) {
      dialog.enableButton(dialog.getCodeButton);
    }
  }
}
