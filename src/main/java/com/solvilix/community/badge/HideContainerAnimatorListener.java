/*
 * Completes the slide-out begun by hideUnattainedContainer by setting the link GONE, so it takes
 * no layout space or touches once it is off screen.
 */
package com.solvilix.community.badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideContainerAnimatorListener extends AnimatorListenerAdapter{


  final AttainedBadgeWallActivity activity;

  HideContainerAnimatorListener(AttainedBadgeWallActivity activity) {
    this.activity = activity;
  }


  @Override public void onAnimationEnd(Animator animation) {
    activity.unattainedContainer.setVisibility(View.GONE);
  }
}
