/*
 * Makes the menu views visible at the start of the animation, so they show while it runs; the end
 * and repeat events do nothing.
 */
package com.solvilix.reader.activity;

import android.view.animation.Animation;

class ShowMenuAnimationListener implements Animation.AnimationListener {

   final ReadingActivity activity;

   ShowMenuAnimationListener(ReadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationStart(Animation animation) {
      activity.showMenuViews();
   }

   @Override
   public void onAnimationEnd(Animation animation) {

   }

   @Override
   public void onAnimationRepeat(Animation animation) {

   }
}
