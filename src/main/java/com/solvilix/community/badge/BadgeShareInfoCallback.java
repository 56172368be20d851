/*
 * Stores the share info fetched by BadgeCardView.loadShareInfo on the card; until this runs, the
 * card's share buttons do nothing.
 */
package com.solvilix.community.badge;

import com.solvilix.community.model.BadgeShareInfo;
import com.solvilix.net.ModelCallback;

class BadgeShareInfoCallback extends ModelCallback<BadgeShareInfo>{


  final BadgeCardView card;

  BadgeShareInfoCallback(BadgeCardView card, Class clazz) {
    super(clazz);
    this.card = card;
  }

  @Override public void onSuccess(int statusCode, BadgeShareInfo shareInfo) {
    card.shareInfo = shareInfo;
  }
}
