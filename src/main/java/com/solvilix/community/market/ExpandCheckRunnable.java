/*
 * Shows the expand button and collapses the description, but only when the text runs past three
 * lines.
 */
package com.solvilix.community.market;

import android.view.View;

class ExpandCheckRunnable implements Runnable {

    final CoinsPromotionActivity activity;

    ExpandCheckRunnable(CoinsPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // At three lines or fewer nothing is changed, and the button keeps whatever visibility it
        // already had.
        if (activity.descriptionText.getLineCount() > 3) {
            activity.expandButton.setVisibility(View.VISIBLE);
            activity.collapseDescription();
        }
    }
}
