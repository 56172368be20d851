/*
 * Receives Alipay results and ends the payment flow: status 9000 finishes with success, 8000 shows
 * a still-confirming toast, and any other status opens an error dialog quoting it; each of these
 * result branches dismisses the progress dialog first.
 */
package com.solvilix.community.payment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvilix.community.R;
import com.solvilix.community.model.PayResult;

/** 阿里支付结果处理 */
class PaymentResultHandler extends Handler {
  final PaymentActivity activity;

  PaymentResultHandler(PaymentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        // msg.obj is the raw string AlipayRunnable posted; PayResult extracts its status from it.
        PayResult result = new PayResult((String) msg.obj);
        result.getResult();
        String status = result.getResultStatus();

        if (TextUtils.equals(status, "9000")) {
          activity.dismissProgress();
          activity.finishWithSuccess();
        } else if (TextUtils.equals(status, "8000")) {
          activity.dismissProgress();
          Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
          activity.dismissProgress();
          activity.showErrorDialog(
              activity.getString(R.string.common_text_msg_pay_fail, status));
        }
        break;
      case 2:
        // what 2 only toasts the check result carried in msg.obj.
        Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
        break;
      default:
        break;
    }
  }
}
