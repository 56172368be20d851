/*
 * Clears BaseGroupActivity's fabHiding flag when the hide animation ends, so a later hideFab call
 * can start a new slide.
 */
package com.solvilix.community.group.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FabHideAnimatorListener extends AnimatorListenerAdapter {
  final BaseGroupActivity activity;

  FabHideAnimatorListener(BaseGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    activity.fabHiding = false;
  }
}
