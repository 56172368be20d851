/*
 * Reports the outcome of the setVoiceRemindPrice request sent by
 * ReminderPurchaseFragment.startPurchase; the returned Model body is never read.
 */
package com.solvilix.community.checkin.reminder;

import com.google.gson.JsonElement;
import com.solvilix.model.Model;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

/**
 * Success goes to onPurchaseFinished; errors go to the fragment's onPriceLoadError.
 */
class PurchaseCallback extends ModelCallback<Model> {

  final ReminderPurchaseFragment fragment;

  PurchaseCallback(ReminderPurchaseFragment fragment, Class<Model> clazz) {
    super(clazz);
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(int i, Model model) {
    fragment.onPurchaseFinished();
  }

  @Override
  public void onFailure(ApiException e, JsonElement rawData) {
    fragment.onPriceLoadError(e);
  }
}
