/*
 * Dialog click listener that logs the user out through the settings activity, ignoring which
 * button was pressed.
 */
package com.solvilix.reader.activity;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

   final SettingActivity activity;

   LogoutConfirmListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      activity.logout();
   }
}
