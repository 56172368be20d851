/*
 * Completes ShareWindow.hide. The window ignores clicks while it slides down, and once the
 * animation finishes it becomes GONE and clickable again for the next show.
 */
package com.solvilix.community.checkin;

import android.animation.Animator;
import android.view.View;

class HideAnimatorListener implements Animator.AnimatorListener {

    final ShareWindow window;

    HideAnimatorListener(ShareWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        window.window.setClickable(false);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        window.window.setVisibility(View.GONE);
        window.window.setClickable(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel is treated like an end, so an interrupted hide still leaves the window gone.
        window.window.setVisibility(View.GONE);
        window.window.setClickable(true);
    }

}
