/*
 * Applies an answer chosen in a question panel. It marks the option in both the article-side and
 * the panel-side question lists, pushes each affected question to the article view, and on the
 * reading activity submits that question's selected option ids. It then refreshes the panel and
 * the grid, shows the completion marker only when every panel question is finished, and advances
 * to the next unfinished question.
 */
package com.solvilix.reader.quiz;

import com.solvilix.reader.action.panel.question.BasePanel;
import com.solvilix.reader.activity.IntensiveReadingActivity;
import com.solvilix.reader.model.ArticleQuestion;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.PanelQuestion;

import java.util.ArrayList;
import java.util.List;

class PanelAnswerListener implements BasePanel.OnAnswerListener {

    final QuizPanelController controller;

    PanelAnswerListener(QuizPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnswer(BasePanel p, long qid, long oid) {
        // The result is {answered id, cleared id}, with -1 for none; only the article list's
        // result drives what follows.
        long[] answerQId = controller.markOptions(controller.articleQuestions, qid, oid);
        controller.markOptions(controller.panelQuestions, qid, oid);

        // This covers both the answered question and, in a merged panel, a question that lost the
        // option; a -1 slot is skipped.
        for (long id : answerQId) {
            if (id != -1) {
                controller.setAnswer(id);

                int index = -1;
                for (int i = 0; i < controller.articleQuestions.size(); i++) {
                    if (controller.articleQuestions.get(i).getId() == id) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    ArticleQuestion question = controller.articleQuestions.get(index);
                    // Collects every option still marked as the user's, so a multiple-choice
                    // question submits all its picks and a question that lost its option submits
                    // an empty list.
                    List<Long> options = new ArrayList<>();
                    for (Option option : question.getOptions()) {
                        if (option.isUserOption()) {
                            options.add(option.getId());
                        }
                    }
                    if (controller.activity instanceof IntensiveReadingActivity) {
                        IntensiveReadingActivity ir = (IntensiveReadingActivity) controller.activity;
                        ir.submitAnswers(id, options);
                    }
                }
            }
        }


        p.showAnswers();
        controller.actionPanel.refreshSelectGrid();

        // finished ends true only if each panel question is finished; with no panel questions it
        // stays false.
        boolean finished = false;
        for (PanelQuestion question : controller.panelQuestions) {
            finished = question.isFinished();
            if (!finished) {
                break;
            }
        }
        if (finished) {
            controller.questionLayout.showComplete();
        } else {
            controller.questionLayout.hideComplete();
        }

        controller.advanceQuestion(qid);
    }

}
