/*
 * Switches BaseGroupActivity to the starred-topics page, index 2, where owners see the post
 * button.
 */
package com.solvilix.community.group.activity;

import android.view.View;

class StarredTabClickListener implements View.OnClickListener {
  final BaseGroupActivity activity;

  StarredTabClickListener(BaseGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.selectTab(2);
  }
}
