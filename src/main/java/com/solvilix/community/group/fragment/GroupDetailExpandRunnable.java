/*
 * Checks the description's line count, which is only meaningful once the TextView has been laid
 * out; for more than five lines it shows the fold button and calls expandDescription.
 */
package com.solvilix.community.group.fragment;

import android.view.View;

class GroupDetailExpandRunnable implements Runnable {
  final GroupInfoFragment owner;

  GroupDetailExpandRunnable(GroupInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (this.owner.descriptionText.getLineCount() > 5) {
      this.owner.foldButton.setVisibility(View.VISIBLE);
      this.owner.expandDescription();
    }
  }
}
