/*
 * Once the colored back image has loaded, plays the front image's animation, with
 * BadgeAnimationFinishCallback registered to run when it ends.
 */
package com.solvilix.community.badge;

import com.solvilix.community.media.ImageLoader;

class BadgeLoadCallback  implements ImageLoader.ImageLoadedListener{


  final BadgeCardView card;

  BadgeLoadCallback(BadgeCardView card) {
    this.card = card;
  }

  @Override public void onImageLoaded() {
    card.frontImage.setAnimationFinishCallback(new BadgeAnimationFinishCallback(this));
    card.frontImage.playAnimation();
  }
}
