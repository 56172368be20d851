/*
 * Switches BaseGroupActivity to the newest-topics page, index 1, where owners see the post button.
 */
package com.solvilix.community.group.activity;

import android.view.View;

class NewestTabClickListener implements View.OnClickListener {
  final BaseGroupActivity activity;

  NewestTabClickListener(BaseGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.selectTab(1);
  }
}
