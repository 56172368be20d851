/*
 * Opens MyGroupRankActivity from MyGroupActivity, building the intent from the application
 * context.
 */
package com.solvilix.community.group.activity;

import android.view.View;

class OpenGroupRankListener implements View.OnClickListener {
  final MyGroupActivity activity;

  OpenGroupRankListener(MyGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.startActivity(MyGroupRankActivity.newIntent(activity.getApplicationContext()));
  }
}
