/*
 * Shows the bar views as soon as the animation starts; when it ends, detaches the finished
 * animation from the bottom container and sets that container to GONE.
 */
package com.solvilix.reader.activity;

import android.view.View;
import android.view.animation.Animation;

class ShowBarAnimationListener implements Animation.AnimationListener {

   final ReadingActivity activity;

   ShowBarAnimationListener(ReadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationStart(Animation animation) {
      activity.showBarViews();
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      activity.bottomContainer.clearAnimation();
      activity.bottomContainer.setVisibility(View.GONE);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {

   }
}
