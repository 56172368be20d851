/*
 * One animation frame for a BadgeImageView: advances its progress by progressStep, lets
 * updateProgress recompute from it, then invalidates so the view redraws.
 */
package com.solvilix.community.badge;

class AnimationStepRunnable implements Runnable{


  final BadgeImageView.BadgeAnimationTicker ticker;

  AnimationStepRunnable(BadgeImageView.BadgeAnimationTicker ticker) {
    this.ticker = ticker;
  }

  @Override public void run() {
    ticker.badgeImage.progress += ticker.badgeImage.progressStep;
    ticker.badgeImage.updateProgress();
    ticker.badgeImage.invalidate();
  }
}
