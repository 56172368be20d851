/*
 * When run, hides the question layout's overlay view with GONE so it takes no space, which lets
 * the hide be posted to run later.
 */
package com.solvilix.reader.action.panel;

import android.view.View;

class HideViewRunnable implements Runnable {
    final ActionPanelQuestionLayout layout;

    HideViewRunnable(ActionPanelQuestionLayout owner) {
        this.layout = owner;
    }

    @Override
    public void run() {
        this.layout.overlayView.setVisibility(View.GONE);
    }
}
