/*
 * Builds the overlay's banner pages only after the slide-in animation ends, so pages are created
 * once the overlay has finished appearing.
 */
package com.solvilix.community.badge;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final BadgeOverlay overlay;
    ShowAnimationListener(BadgeOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        overlay.bindBanner();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
