/*
 * Click handler in GroupInfoFragment that opens GroupNotificationActivity for the fragment's
 * current group, using its activity and group id; owner.group must be loaded before the click.
 */
package com.solvilix.community.group.fragment;

import android.view.View;

import com.solvilix.community.group.activity.GroupNotificationActivity;

class GroupDetailNotificationListener implements View.OnClickListener {
  final GroupInfoFragment owner;

  GroupDetailNotificationListener(GroupInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    this.owner.startActivity(GroupNotificationActivity.createIntent(this.owner.getActivity(), this.owner.group.id));
  }
}
