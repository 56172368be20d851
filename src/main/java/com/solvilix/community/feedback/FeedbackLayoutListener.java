/*
 * Records the photo button's measured width and height into FeedbackNewActivity once the first
 * layout pass has sized it.
 */
package com.solvilix.community.feedback;

import android.view.ViewTreeObserver;

class FeedbackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FeedbackNewActivity activity;

    FeedbackLayoutListener(FeedbackNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener unregisters itself first, so the size is captured only once.
        activity.photoButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.imageWidth = activity.photoButton.getWidth();
        activity.imageHeight = activity.photoButton.getHeight();
    }
}
