/*
 * Turns the server's reply to an Alipay order request into PaymentActivity actions: a returned
 * order starts the payment and is logged, an API error becomes a toast unless the activity's own
 * handleError takes it, and an unauthorized reply closes the progress dialog with a re-login
 * prompt.
 */
package com.solvilix.community.payment;

import com.google.gson.JsonElement;
import com.solvilix.community.model.AlipayOrder;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

/** 创建阿里订单回调 */
class AlipayOrderCallback extends ModelCallback<AlipayOrder> {
  final PaymentActivity activity;

  AlipayOrderCallback(PaymentActivity activity, Class<AlipayOrder> cls) {
    super(cls);
    this.activity = activity;
  }

  @Override
  public void onData(int statusCode, AlipayOrder order) {
    activity.startAlipayPayment(order);
    activity.log("alipay order info: " + order.orderInfo);
  }

  @Override
  public void onApiError(ApiException e, JsonElement json) {
    if (!activity.handleError(e)) {
      activity.showToast(e.getMessage());
    }
  }

  @Override
  protected void onUnauthorized() {
    activity.dismissProgress();
    activity.showToast("登录超时，请退出重新登录!");
  }
}
