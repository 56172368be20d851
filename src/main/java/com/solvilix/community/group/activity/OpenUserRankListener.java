/*
 * Opens the member ranking for MyGroupActivity's current team by passing its team id to
 * GroupUserRankActivity.createIntent.
 */
package com.solvilix.community.group.activity;

import android.view.View;

class OpenUserRankListener implements View.OnClickListener {
  final MyGroupActivity activity;

  OpenUserRankListener(MyGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.startActivity(GroupUserRankActivity.createIntent(activity.getApplicationContext(),
      activity.getTeamId()));
  }
}
