/*
 * When a question is pressed in the article, this closes the search panel on the analysis activity
 * and moves the panels to that question.
 */
package com.solvilix.reader.quiz;

import com.solvilix.reader.activity.IntensiveReadingAnlsActivity;
import com.solvilix.reader.view.ArticleView;

class QuestionPressedListener implements ArticleView.QuestionPressedListener {

    final QuizPanelController controller;

    QuestionPressedListener(QuizPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onQuestionPressed(long id) {
        if (controller.activity instanceof IntensiveReadingAnlsActivity) {
            IntensiveReadingAnlsActivity r = (IntensiveReadingAnlsActivity) controller.activity;
            r.hideSearchPanel();
        }
        // When no panel question has this id, only the layout reset takes effect.
        controller.moveToQuestion(id);
    }
}
