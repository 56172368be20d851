/*
 * Click listener on the settings screen that opens WordFilterActivity with an explicit intent and
 * no extras.
 */
package com.solvilix.reader.activity;

import android.content.Intent;
import android.view.View;

class OpenWordFilterListener implements View.OnClickListener {

   final SettingActivity activity;

   OpenWordFilterListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(activity, WordFilterActivity.class);
      activity.startActivity(intent);
   }

}
