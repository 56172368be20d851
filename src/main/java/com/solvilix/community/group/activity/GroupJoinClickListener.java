/*
 * Click handler that starts the join request of GroupJoinActivity; the outcome arrives in
 * GroupJoinCallback.
 */
package com.solvilix.community.group.activity;

import android.view.View;

class GroupJoinClickListener implements View.OnClickListener {
  final GroupJoinActivity owner;

  GroupJoinClickListener(GroupJoinActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    this.owner.joinGroup();
  }
}
