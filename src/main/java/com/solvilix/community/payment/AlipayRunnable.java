/*
 * Runs one Alipay payment for a server-built order and posts the raw result string to the
 * activity's paymentHandler for main-thread handling.
 */
package com.solvilix.community.payment;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.solvilix.community.model.AlipayOrder;

/** 阿里支付线程 */
class AlipayRunnable implements Runnable {
  final PaymentActivity activity;
  final AlipayOrder order;

  AlipayRunnable(PaymentActivity activity, AlipayOrder order) {
    this.activity = activity;
    this.order = order;
  }

  @Override
  public void run() {
    PayTask alipay = new PayTask(activity);
    String result = alipay.pay(order.orderInfo);

    activity.log("alipay result: " + result);

    // 将支付结果交给主线程处理
    Message msg = new Message();
    // what 1 selects the result-parsing branch of PaymentResultHandler.
    msg.what = 1;
    msg.obj = result;
    activity.paymentHandler.sendMessage(msg);
  }
}
