/*
 * Positive-button handler of the quit dialog: it starts the quit request on the host, whatever the
 * dialog or button index.
 */
package com.solvilix.community.plan;

import android.content.DialogInterface;

class QuitDialogListener implements DialogInterface.OnClickListener {

  final PlanHostFragment host;

  QuitDialogListener(PlanHostFragment host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    host.quitPlan();
  }
}
