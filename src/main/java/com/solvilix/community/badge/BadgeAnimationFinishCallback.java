/*
 * Ends the claim reveal: once the front image's animation finishes, it hides that image and starts
 * the card's taken animator on the back image.
 */
package com.solvilix.community.badge;

import android.view.View;

class BadgeAnimationFinishCallback implements BadgeImageView.AnimationFinishListener{


  final BadgeLoadCallback owner;

  BadgeAnimationFinishCallback(BadgeLoadCallback owner) {
    this.owner = owner;
  }

  @Override public void onAnimationFinish() {
    owner.card.frontImage.setVisibility(View.GONE);
    owner.card.takenAnimator.start();
  }
}
