/*
 * Click listener on the settings screen that opens AccountCompleteActivity from the community
 * package with an explicit intent that carries no extras.
 */
package com.solvilix.reader.activity;

import android.content.Intent;
import android.view.View;

import com.solvilix.community.sns.AccountCompleteActivity;

class OpenAccountCompleteListener implements View.OnClickListener {

   final SettingActivity activity;

   OpenAccountCompleteListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(activity, AccountCompleteActivity.class);
      activity.startActivity(intent);
   }

}
