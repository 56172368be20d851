package com.solvilix.community.badge;

import com.google.gson.JsonElement;
import com.solvilix.community.model.UserBadge;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class AttainedBadgesCallback extends ModelCallback<UserBadge>{


  final AttainedBadgeWallActivity activity;

  AttainedBadgesCallback(AttainedBadgeWallActivity activity, Class clazz) {
    super(clazz);
    this.activity = activity;
  }

  /**
   * Fills the list before the indicator is hidden.
   */
  @Override public void onSuccess(int statusCode, List<UserBadge> userBadges) {
    activity.showBadges(userBadges);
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
