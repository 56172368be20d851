/*
 * Closes the payment activity when any button of the dialog it is set on is pressed; which button
 * it was is ignored.
 */
package com.solvilix.community.payment;

import android.content.DialogInterface;

/** 完成点击事件 */
class FinishClickListener implements DialogInterface.OnClickListener {
  final PaymentActivity activity;

  FinishClickListener(PaymentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
