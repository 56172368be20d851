/*
 * Posted work that calls the badge image's animation-finish callback, which must be set before
 * this runs.
 */
package com.solvilix.community.badge;

class StartAnimationRunnable implements Runnable{


  final BadgeImageView badgeImage;

  StartAnimationRunnable(BadgeImageView badgeImage) {
    this.badgeImage = badgeImage;
  }

  @Override public void run() {
    badgeImage.animationFinishCallback.onAnimationFinish();
  }
}
