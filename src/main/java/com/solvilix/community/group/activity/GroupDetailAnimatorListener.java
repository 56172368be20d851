/*
 * Clears the fabShowing flag of BaseGroupActivity when an animation this listener is attached to
 * ends, which also happens after a cancel.
 */
package com.solvilix.community.group.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GroupDetailAnimatorListener extends AnimatorListenerAdapter {
  final BaseGroupActivity owner;

  GroupDetailAnimatorListener(BaseGroupActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    this.owner.fabShowing = false;
  }
}
