/*
 * Starts the slide-in begun by showUnattainedContainer by making the link VISIBLE at the first
 * frame, undoing the GONE left by a slide-out so the movement can be seen.
 */
package com.solvilix.community.badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowContainerAnimatorListener extends AnimatorListenerAdapter{


  final AttainedBadgeWallActivity activity;

  ShowContainerAnimatorListener(AttainedBadgeWallActivity activity) {
    this.activity = activity;
  }


  @Override public void onAnimationStart(Animator animation) {
    activity.unattainedContainer.setVisibility(View.VISIBLE);
  }
}
