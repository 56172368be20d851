/*
 * Calls GroupNavigator.clearGroup with the application context and then finishes MyGroupActivity,
 * whichever dialog button it is attached to.
 */
package com.solvilix.community.group.activity;

import android.content.DialogInterface;

import com.solvilix.community.sync.GroupNavigator;

class LeaveGroupDialogListener implements DialogInterface.OnClickListener {
  final MyGroupActivity activity;

  LeaveGroupDialogListener(MyGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    GroupNavigator.clearGroup(activity.getApplicationContext());
    activity.finish();
  }
}
