/*
 * ReaderCallback for the signup screen; when it finishes, the activity's account helper enters the
 * app.
 */
package com.solvilix.reader.activity;

import com.solvilix.base.BaseAppActivity;
import com.solvilix.reader.callback.ReaderCallback;

class SignupTask extends ReaderCallback {

   final SignupActivity activity;

   SignupTask(SignupActivity activity, BaseAppActivity context) {
      super(context);
      this.activity = activity;
   }

   @Override
   protected void onFinish() {
      activity.accountHelper.enterApp();
   }

}
