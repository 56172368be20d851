/*
 * Forwards a tap on its view to GroupInfoFragment.quitGroup.
 */
package com.solvilix.community.group.fragment;

import android.view.View;

class GroupDetailQuitListener implements View.OnClickListener {
  final GroupInfoFragment owner;

  GroupDetailQuitListener(GroupInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    this.owner.quitGroup();
  }
}
