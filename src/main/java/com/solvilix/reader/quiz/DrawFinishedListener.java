/*
 * Forwards the article view's draw-finished event to the controller's callback as
 * onQuestionsFinished, and does nothing while no callback is set.
 */
package com.solvilix.reader.quiz;

import com.solvilix.reader.view.ArticleLayout;

class DrawFinishedListener implements ArticleLayout.OnDrawFinishedListener {

    final QuizPanelController c;

    DrawFinishedListener(QuizPanelController controller) {
        this.c = controller;
    }

    @Override
    public void onDrawFinished() {
        if (c.callback != null) {
            c.callback.onQuestionsFinished();
        }
    }
}
