/*
 * Runs one delayed retry by reloading the promotion, skipped if the activity began finishing
 * during the delay.
 */
package com.solvilix.community.payment;

/** 重试任务 */
class OrderRetryRunnable implements Runnable {
  final OrderRetryCallback callback;

  OrderRetryRunnable(OrderRetryCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    if (!callback.activity.isFinishing()) {
      callback.activity.loadPromotion();
    }
  }
}
