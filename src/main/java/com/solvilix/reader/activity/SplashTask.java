/*
 * ReaderCallback for the splash screen; when it finishes, the activity's account helper enters the
 * app.
 */
package com.solvilix.reader.activity;

import com.solvilix.base.BaseAppActivity;
import com.solvilix.reader.callback.ReaderCallback;

class SplashTask extends ReaderCallback {

   final SplashActivity activity;

   SplashTask(SplashActivity activity, BaseAppActivity context) {
      super(context);
      this.activity = activity;
   }

   @Override
   protected void onFinish() {
      activity.accountHelper.enterApp();
   }

}
