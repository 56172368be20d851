/*
 * Retries a failed promotion load after one second, counting failures in the activity's
 * promotionState; status code 1 is never retried.
 */
package com.solvilix.community.payment;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

/** 请求失败重试回调 */
class OrderRetryCallback extends JsonResponseHandler {
  final ChargeActivity activity;

  OrderRetryCallback(ChargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onApiError(final ApiException e, JsonElement json) {
    if (e.getStatusCode() != 1) {
      // The count lives on the activity, so it adds up across attempts: if it starts at 0,
      // failures one and two each schedule a retry, and the third reaches 3 and stops.
      activity.promotionState++;
      // 累计失败不足3次时延时1秒重试
      if (activity.promotionState < 3 && !activity.isFinishing()) {
        activity.uiHandler.postDelayed(new OrderRetryRunnable(this), 1000);
      }
    }
  }
}
