/*
 * Click listener on the settings screen that opens NotificationSettingActivity with an explicit
 * intent that carries no extras.
 */
package com.solvilix.reader.activity;

import android.content.Intent;
import android.view.View;

class OpenNotificationSettingListener implements View.OnClickListener {

   final SettingActivity activity;

   OpenNotificationSettingListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(activity, NotificationSettingActivity.class);
      activity.startActivity(intent);
   }

}
