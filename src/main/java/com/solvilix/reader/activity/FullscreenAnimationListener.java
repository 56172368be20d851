/*
 * Finishes the switch to fullscreen when the animation it listens to ends: it sets the window's
 * fullscreen flag, removes the toolbar from the layout and then notifies the activity.
 */
package com.solvilix.reader.activity;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

class FullscreenAnimationListener implements Animation.AnimationListener {

   final ReadingActivity activity;

   FullscreenAnimationListener(ReadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationStart(Animation animation) {

   }

   @Override
   public void onAnimationEnd(Animation animation) {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      activity.toolbar.setVisibility(View.GONE);
      // clearAnimation detaches the finished animation so it no longer affects how the toolbar is
      // drawn.
      activity.toolbar.clearAnimation();
      activity.onFullscreenEntered();
   }

   @Override
   public void onAnimationRepeat(Animation animation) {

   }
}
