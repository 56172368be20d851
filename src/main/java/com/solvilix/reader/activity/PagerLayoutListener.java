package com.solvilix.reader.activity;

import android.view.ViewTreeObserver;

/**
 * Waits for the pager of the extensive reading screen to be laid out, then cuts the article into
 * pages of its size once.
 */
class PagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ExtensiveReadingActivity activity;

    PagerLayoutListener(ExtensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.viewPager.getMeasuredHeight() <= 0) {
            return;
        }
        activity.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.measurePages();
    }
}
