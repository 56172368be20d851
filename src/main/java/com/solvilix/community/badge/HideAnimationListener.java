/*
 * Completes the overlay's hide once the slide-out animation ends: it hides the view, resets the
 * banner and notifies the dismiss listener.
 */
package com.solvilix.community.badge;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final BadgeOverlay overlay;
    HideAnimationListener(BadgeOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The visibility check means the reset and the dismiss callback run only when the overlay
        // was actually visible, so a repeated end call does not notify twice.
        if (overlay.overlayView.getVisibility()==View.VISIBLE) {
            overlay.overlayView.setVisibility(View.INVISIBLE);
            overlay.bannerView.reset();
            if (overlay.dismissListener!=null) {
                overlay.dismissListener.onDismissed();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
