/*
 * Handles the create button in two ways. When the group's teamType equals the ordinal of
 * CREATE_PRIVATE_GROUP, it opens a JoinGroupDialog; in every other case it calls createGroup with
 * an empty string.
 */
package com.solvilix.community.group.activity;

import android.view.View;

import com.solvilix.community.group.helper.JoinGroupDialog;
import com.solvilix.community.group.type.CreateGroupType;

class CreateGroupClickListener implements View.OnClickListener {
  final UserGroupActivity activity;

  CreateGroupClickListener(UserGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The check compares against the enum ordinal, so reordering the CreateGroupType constants
    // changes which groups take the dialog path.
    if (activity.group.teamType == CreateGroupType.CREATE_PRIVATE_GROUP.ordinal()) {
      new JoinGroupDialog(activity, activity.group).showDialog();
    } else {
      activity.createGroup("");
    }
  }
}
