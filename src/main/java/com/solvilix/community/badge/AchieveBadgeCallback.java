/*
 * Handles the reply to a badge claim started from a BadgeCardView. On success it stores the share
 * info, marks the badge attained, swaps the claim row for the share row, notifies any listener and
 * starts the colored reveal. On failure it hides the spinner, re-enables the claim button and
 * shows the error text.
 */
package com.solvilix.community.badge;

import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.solvilix.community.model.BadgeShareInfo;
import com.solvilix.community.model.UserBadge;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class AchieveBadgeCallback extends ModelCallback<BadgeShareInfo>{


  final BadgeCardView card;

  AchieveBadgeCallback(BadgeCardView card, Class clazz) {
    super(clazz);
    this.card = card;
  }

  @Override public void onSuccess(int statusCode, BadgeShareInfo shareInfo) {
    // Skips all view work once the host activity is finishing, so a late reply changes nothing.
    if(card.isActivityAlive()){
      card.shareInfo = shareInfo;
      card.badge.status = UserBadge.BadgeStatus.ATTAINED;
      card.progressBar.setVisibility(View.GONE);
      card.achieveContainer.setVisibility(View.GONE);
      card.shareContainer.setVisibility(View.VISIBLE);
      if(card.badgeTakenListener != null){
        card.badgeTakenListener.onBadgeTaken(card.badge.id);
      }
      card.showBackImage();
    }
  }

  @Override public void onFailure(ApiException error, JsonElement data) {
    if(card.isActivityAlive()){
      card.progressBar.setVisibility(View.GONE);
      card.achieveButton.setEnabled(true);
      Toast.makeText(card.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

  }
}
