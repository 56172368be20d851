/*
 * Opens the coin promotion screen for the charge activity's loaded packages when its view is
 * clicked.
 */
package com.solvilix.community.payment;

import android.content.Intent;
import android.view.View;

import com.solvilix.community.market.CoinsPromotionActivity;

/** 活动点击事件监听器 */
class CoinsPromotionClickListener implements View.OnClickListener {
  final ChargeActivity activity;

  CoinsPromotionClickListener(ChargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // chargeCoins stays null until ChargeCoinsCallback.onData runs, so clicks before the packages
    // load do nothing.
    if (activity.chargeCoins != null) {
      CoinsPromotionActivity.Params params = new CoinsPromotionActivity.Params(activity.chargeCoins);
      Intent intent = CoinsPromotionActivity.newIntent(activity, params);
      activity.startActivity(intent);
    }
  }
}
