/*
 * Relays the end of the article view's measure pass to the controller's callback as onExit. The
 * start of the pass is ignored, and nothing is sent while the callback is null.
 */
package com.solvilix.reader.quiz;

import com.solvilix.reader.view.ArticleView;

class MeasureListener implements ArticleView.MeasureListener {

    final QuizPanelController controller;

    MeasureListener(QuizPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onMeasureStart() {
        // Do nothing
    }

    @Override
    public void onMeasureEnd() {
        if (controller.callback != null) {
            controller.callback.onExit();
        }
    }
}
