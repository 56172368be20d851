/*
 * Finishes the payment activity when Back is pressed on a dialog this listener is attached to.
 */
package com.solvilix.community.payment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 后退按键监听器 */
class BackKeyListener implements DialogInterface.OnKeyListener {
  final PaymentActivity activity;

  BackKeyListener(PaymentActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      activity.finish();
    }
    // Returning false leaves the key unconsumed, so the dialog's own Back handling still runs.
    return false;
  }
}
