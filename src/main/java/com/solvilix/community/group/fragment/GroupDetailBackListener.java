/*
 * Confirm handler for a GroupDialog: confirming sends the quit-group request of GroupInfoFragment
 * and returns true so the dialog may close.
 */
package com.solvilix.community.group.fragment;

import com.solvilix.community.group.view.GroupDialog;

class GroupDetailBackListener implements GroupDialog.ConfirmListener {
  final GroupInfoFragment owner;

  GroupDetailBackListener(GroupInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean canDismiss() {
    this.owner.requestQuitGroup();
    return true;
  }
}
