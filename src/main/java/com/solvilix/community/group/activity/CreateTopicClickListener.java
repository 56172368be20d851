/*
 * Opens the new-topic screen when the post button is tapped, building the intent from the
 * application context.
 */
package com.solvilix.community.group.activity;

import android.view.View;

class CreateTopicClickListener implements View.OnClickListener {
  final BaseGroupActivity activity;

  CreateTopicClickListener(BaseGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.startActivity(NewTopicActivity.newIntent(activity.getApplicationContext()));
  }
}
