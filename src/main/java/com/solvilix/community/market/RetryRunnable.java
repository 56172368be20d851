/*
 * Delayed retry step that reloads the promotion unless the activity is finishing.
 */
package com.solvilix.community.market;

class RetryRunnable implements Runnable {

    final RetryRequestCallback parent;

    RetryRunnable(RetryRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Checked again here because the activity may have started finishing during the one-second
        // delay.
        if (!parent.activity.isFinishing()) {
            parent.activity.loadPromotion();
        }
    }
}
