/*
 * Switches BaseGroupActivity to the info page, index 0, which also hides the post button.
 */
package com.solvilix.community.group.activity;

import android.view.View;

class InfoTabClickListener implements View.OnClickListener {
  final BaseGroupActivity activity;

  InfoTabClickListener(BaseGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.selectTab(0);
  }
}
