/*
 * When the animation ends, detaches the finished animation from the book menu container and then
 * sets both the container and the mask view to GONE.
 */
package com.solvilix.reader.activity;

import android.view.View;
import android.view.animation.Animation;

class HideViewsAnimationListener implements Animation.AnimationListener {

   final ReadingActivity activity;

   HideViewsAnimationListener(ReadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationStart(Animation animation) {

   }

   @Override
   public void onAnimationEnd(Animation animation) {
      activity.bookMenuContainer.clearAnimation();
      activity.bookMenuContainer.setVisibility(View.GONE);
      activity.maskView.setVisibility(View.GONE);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {

   }
}
