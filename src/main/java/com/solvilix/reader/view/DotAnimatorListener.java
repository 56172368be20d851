/*
 * Update listener for one dot: it stores each animated value in the owner's scales slot for its
 * index and asks the view to redraw.
 */
package com.solvilix.reader.view;

import android.animation.ValueAnimator;

class DotAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final PulseDotsAnimator owner;
    final int index;
    DotAnimatorListener(final PulseDotsAnimator owner, final int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The cast holds because PulseDotsAnimator builds these animators with
        // ValueAnimator.ofFloat.
        final float value = (Float)animation.getAnimatedValue();
        owner.scales[index] = value;
        owner.invalidateView();
    }
}
