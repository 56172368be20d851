/*
 * Footer click on the claimed wall: opens MoreBadgeWallActivity with the activity's list of hidden
 * badges.
 */
package com.solvilix.community.badge;

import android.view.View;

class MoreBadgesClickListener implements View.OnClickListener{

  final AttainedBadgeWallActivity activity;

  MoreBadgesClickListener(AttainedBadgeWallActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.startActivity(MoreBadgeWallActivity.newIntent(activity, activity.hiddenBadges));
  }
}
