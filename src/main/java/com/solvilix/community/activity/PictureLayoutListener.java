/*
 * Scrolls the picture list to the activity's initial position once, after the container's first
 * global layout.
 */
package com.solvilix.community.activity;

import android.view.ViewTreeObserver;

class PictureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PictureListActivity activity;

    PictureLayoutListener(PictureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // It unregisters itself first, so later layouts do not reset the selection.
        activity.containerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.pictureList.setSelection(activity.initialPosition);
    }
}
