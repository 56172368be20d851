/*
 * Click listener on the settings screen that opens AccountSettingActivity with an explicit intent
 * that carries no extras.
 */
package com.solvilix.reader.activity;

import android.content.Intent;
import android.view.View;

class OpenAccountSettingListener implements View.OnClickListener {

   final SettingActivity activity;

   OpenAccountSettingListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(activity, AccountSettingActivity.class);
      activity.startActivity(intent);
   }

}
