/*
 * Fills the charge screen from the loaded coin packages: it shows or hides the promotion image,
 * stores the packages on the activity and lists their policies as charge options; an API error
 * shows the indicator again.
 */
package com.solvilix.community.payment;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.ChargeCoins;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

/** 加载贝壳套餐回调 */
class ChargeCoinsCallback extends ModelCallback<ChargeCoins> {
  final ChargeActivity activity;

  ChargeCoinsCallback(ChargeActivity activity, Class<ChargeCoins> cls) {
    super(cls);
    this.activity = activity;
  }

  @Override
  public void onData(int statusCode, ChargeCoins coins) {
    if (coins.promotion != null) {
      ImageLoader.loadPlainImage(activity, activity.promotionImage, coins.promotion.imageUrl);
      activity.promotionImage.setVisibility(View.VISIBLE);
    } else {
      activity.promotionImage.setVisibility(View.GONE);
    }
    // Stored for CoinsPromotionClickListener, which ignores clicks until this is set.
    activity.chargeCoins = coins;

    activity.populateChargeOptions(coins.policies);
    activity.hideIndicator();
  }

  @Override
  public void onApiError(ApiException e, JsonElement json) {
    activity.showIndicator();
  }
}
