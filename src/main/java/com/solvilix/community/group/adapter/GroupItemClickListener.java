/*
 * Reports the id of the group at one fixed GroupListAdapter row to that adapter's listener on
 * click, re-reading the group at click time and skipping the call if the listener is null or the
 * position is past the end.
 */
package com.solvilix.community.group.adapter;

import android.view.View;

import com.solvilix.community.model.Group;

class GroupItemClickListener implements View.OnClickListener {
  final GroupListAdapter groupAdapter;
  final int position;

  GroupItemClickListener(GroupListAdapter groupAdapter, int position) {
    this.groupAdapter = groupAdapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    if (this.groupAdapter.listener != null) {
      Group group = groupAdapter.getGroup(this.position);
      if (group != null) {
        groupAdapter.listener.onGroupClick(group.id);
      }
    }
  }
}
