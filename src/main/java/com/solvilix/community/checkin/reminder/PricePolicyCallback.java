/*
 * Turns the price-policy reply requested by ReminderPurchaseFragment.onBalanceLoaded into purchase
 * items. It builds one PricePurchaseItem per policy, in reply order, and hands the list to
 * onPriceItemsLoaded. Failure calls onLoadError. Both paths stop if the fragment is no longer
 * active.
 */
package com.solvilix.community.checkin.reminder;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.solvilix.community.model.PurchaseItem;
import com.solvilix.community.model.ReminderPricePolicy;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class PricePolicyCallback extends ModelCallback<ReminderPricePolicy> {
  final ReminderPurchaseFragment fragment;

  PricePolicyCallback(ReminderPurchaseFragment fragment,
                      Class<ReminderPricePolicy> clazz) {
    super(clazz);
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(int i, ReminderPricePolicy reminderPricePolicy) {
    if (!fragment.isActive() || reminderPricePolicy == null) {
      return;
    }

    List<PurchaseItem> items = new ArrayList<PurchaseItem>();
    for (ReminderPricePolicy.PricePolicy pricePolicy : reminderPricePolicy.pricePolicy) {
      // fragment.new is required because PricePurchaseItem is an inner class bound to that
      // fragment instance.
      items.add(fragment.new PricePurchaseItem(pricePolicy));
    }
    fragment.onPriceItemsLoaded(items);
  }

  @Override
  public void onFailure(ApiException e, JsonElement rawData) {
    if (!fragment.isActive()) {
      return;
    }

    fragment.onLoadError();
  }
}
