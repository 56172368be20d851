package com.solvilix.community.badge;

import com.google.gson.JsonElement;
import com.solvilix.community.model.UserBadge;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class ReceiveBadgesCallback extends ModelCallback<UserBadge>{


  final ReceiveBadgeActivity activity;

  ReceiveBadgesCallback(ReceiveBadgeActivity activity, Class clazz) {
    super(clazz);
    this.activity = activity;
  }

  /**
   * Hands over the badges before hiding the indicator. handleBadges may finish the activity.
   */
  @Override public void onSuccess(int statusCode, List<UserBadge> userBadges) {
    activity.handleBadges(userBadges);
    activity.hideLoading();
  }

  /**
   * Shows the failure indicator first. The toast appears only when handleError did not
   * deal with the error.
   */
  @Override public void onFailure(ApiException error, JsonElement data) {
    activity.showLoadError();
    if(!activity.handleError(error)){
      activity.showToast(error.getMessage());
    }
  }
}
