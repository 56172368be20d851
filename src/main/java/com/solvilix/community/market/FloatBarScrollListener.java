/*
 * Drives the floating header on the introduction page from the scroll offset. It shows and fades
 * in the bar once the page scrolls past the cover's bottom edge, and hides it again above that
 * edge.
 */
package com.solvilix.community.market;

import android.view.View;

import com.solvilix.community.view.SolvilixScrollView;

class FloatBarScrollListener implements SolvilixScrollView.OnScrollChangedListener {
    final AppletIntroductionActivity activity;

    /**
     * Records whether full opacity has already been applied, so the bar is not set to 1.0 again on
     * every later scroll.
     */
    boolean floatShown;

    FloatBarScrollListener(AppletIntroductionActivity activity) {
        this.activity = activity;

        floatShown = false;
    }

    @Override
    public void onScrollChanged(View scrollView, int x, int y, int oldX, int oldY) {
        if (y >= activity.coverImage.getBottom()) {
            activity.floatBar.setVisibility(View.VISIBLE);
            // fade the floating bar in over the first 500px past the cover
            float alpha = (y - activity.coverImage.getBottom()) / 500f;
            // Example: if the cover's bottom is at 400, y = 650 gives alpha 0.5, while y = 950
            // gives 1.1, which goes to the else branch and is clamped to 1.0.
            if (alpha <= 1.0f) {
                activity.floatBar.setAlpha(alpha);
                // Clears the flag so that scrolling back out of the fade zone applies full opacity
                // once more.
                floatShown = false;
            } else {
                if (!floatShown) {
                    activity.floatBar.setAlpha(1.0f);
                    floatShown = true;
                }
            }
        } else {
            // Only changes the bar when it is not already gone, which avoids repeating the same
            // work on each scroll event above the cover.
            if (activity.floatBar.getVisibility() != View.GONE) {
                activity.floatBar.setVisibility(View.GONE);
                activity.floatBar.setAlpha(0f);
                floatShown = false;
            }
        }
    }
}
