/*
 * Saves the team id from the current member's record for GroupMainActivity; errors fall through to
 * the ModelCallback defaults since none are overridden here.
 */
package com.solvilix.community.group.activity;

import android.content.Context;

import com.solvilix.community.model.GroupUser;
import com.solvilix.community.sync.GroupNavigator;
import com.solvilix.net.ModelCallback;

class GroupMainUserCallback extends ModelCallback<GroupUser> {
  final GroupMainActivity owner;

  GroupMainUserCallback(GroupMainActivity owner, Class cls) {
    super(cls);
    this.owner = owner;
  }

  @Override
  public void onSuccess(int statusCode, GroupUser user) {
    // Skipped when the id is 0, meaning no team, or when the activity is already finishing.
    if (user.team.id != 0 && !this.owner.isFinishing()) {
      GroupNavigator.saveUserGroupId((Context) this.owner, user.team.id);
    }
  }
}
