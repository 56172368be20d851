/*
 * Last stage of the blur pipeline, run on the main thread. It sets the blurred drawable as the
 * overlay's background, makes the overlay visible and fades it in.
 */
package com.solvilix.reader.activity;

import android.animation.ObjectAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import rx.functions.Action1;

class BlurDisplayAction implements Action1 {
    final BlurredBackgroundActivity activity;

    BlurDisplayAction(BlurredBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object drawable) {
        showBlurredBackground((BitmapDrawable) drawable);
    }

    public void showBlurredBackground(BitmapDrawable drawable) {
        ((ViewGroup) activity.getWindow().getDecorView()).destroyDrawingCache();
        activity.blurOverlay.setBackgroundDrawable(drawable);
        activity.blurOverlay.setVisibility(View.VISIBLE);
        // Fades from fully transparent to opaque over 250 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.blurOverlay, "alpha", 0.0f, 1.0f);
        animator.setDuration(250L);
        animator.start();
    }
}
