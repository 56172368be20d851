/*
 * Handles a tap in the article view that changes nothing. On the analysis activity it first hides
 * the search panel, and the reading controls are toggled only if no search panel is then reported
 * as showing.
 */
package com.solvilix.reader.quiz;

import com.solvilix.reader.activity.IntensiveReadingAnlsActivity;
import com.solvilix.reader.view.ArticleView;

class NothingChangeListener implements ArticleView.NothingChangeListener {

    final QuizPanelController controller;

    NothingChangeListener(QuizPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onNothingChange() {
        boolean handled = false;
        if (controller.activity instanceof IntensiveReadingAnlsActivity) {
            IntensiveReadingAnlsActivity ia = (IntensiveReadingAnlsActivity) controller.activity;
            ia.hideSearchPanel();
            // The flag is read after the hide call, so the controls toggle only when the search
            // panel no longer reports itself as showing.
            handled = ia.isSearchPanelShowing();
        }
        if (!handled) {
            // Otherwise hide the reading controls, or show them when they are hidden.
            if (controller.activity.isControlsShown()) {
                controller.activity.hideControls();
            } else {
                controller.activity.showControls();
            }
        }
    }
}
