/*
 * Listener for the overlay's show or hide animation. A showing animation makes the overlay visible
 * at its start, and a hiding one makes it GONE at its end. In both cases the animating flag is
 * cleared when the animation ends or is cancelled.
 */
package com.solvilix.reader.action.panel;

import android.animation.Animator;
import android.view.View;

class ToggleAnimatorListener implements Animator.AnimatorListener {
    final ActionPanelQuestionLayout layout;
    final boolean showing;

    ToggleAnimatorListener(ActionPanelQuestionLayout owner, boolean finish) {
        this.layout = owner;
        this.showing = finish;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if(this.showing) {
            this.layout.overlayView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if(!this.showing) {
            this.layout.overlayView.setVisibility(View.GONE);
        }

        // updateOverlay runs after the visibility change so it sees the final visibility.
        this.layout.updateOverlay();
        this.layout.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.layout.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
