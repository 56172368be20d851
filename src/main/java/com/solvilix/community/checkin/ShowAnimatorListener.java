/*
 * Completes ShareWindow.show. The window becomes visible at the start so the slide-up can be seen,
 * ignores clicks while moving, and becomes clickable once the animation ends or is cancelled.
 */
package com.solvilix.community.checkin;

import android.animation.Animator;
import android.view.View;

class ShowAnimatorListener implements Animator.AnimatorListener {

    final ShareWindow window;

    ShowAnimatorListener(ShareWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        window.window.setVisibility(View.VISIBLE);
        window.window.setClickable(false);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        window.window.setClickable(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        window.window.setClickable(true);
    }

}
