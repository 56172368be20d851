/*
 * Maps page and click events from the sequence panel back to article questions by sequence number.
 * It selects the matching question in the article view and, on a click, also moves the panels to
 * that question.
 */
package com.solvilix.reader.quiz;

import com.solvilix.reader.action.panel.ActionPanelQuestionLayout2;
import com.solvilix.reader.model.ArticleQuestion;

class PanelSequenceListener implements ActionPanelQuestionLayout2.QuestionListener {

    final QuizPanelController controller;

    PanelSequenceListener(QuizPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageChanged(int index) {
        // advanceQuestion sets skipSelect after it has already selected the question, so one page
        // change is consumed here without selecting the question again.
        if (controller.skipSelect) {
            controller.skipSelect = false;
        } else {
            // Every question with that sequence is selected; if none matches, the article is left
            // unchanged.
            for (ArticleQuestion question : controller.articleQuestions) {
                if (question.getSequence() == index) {
                    controller.selectArticleOption(question.getId(), true);
                }
            }
        }
    }

    @Override
    public void onQuestionClicked(int seq) {
        for (ArticleQuestion question : controller.articleQuestions) {
            if (question.getSequence() == seq) {
                controller.selectArticleOption(question.getId(), true);
                controller.moveToQuestion(question.getId());
            }
        }
    }

    @Override
    public void onModeToggled() {
        // Switching modes resets the question layout when one exists.
        if (controller.questionLayout != null) {
            controller.questionLayout.resetLayout();
        }
    }
}
