/*
 * Reacts to the quiz panel on the analysis screen. When the questions finish, it hands the
 * intent's question id to the panel. On exit, it marks the activity stopped, shows any word lists
 * the network callbacks have already stored, and then shows the content.
 */
package com.solvilix.reader.activity;

import com.solvilix.reader.quiz.QuizPanelController;
import com.solvilix.reader.util.RenderOptions;

class AnlsContentListener implements QuizPanelController.PanelCallback {
    final IntensiveReadingAnlsActivity activity;

    AnlsContentListener(IntensiveReadingAnlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuestionsFinished() {
        // -1 is both the default and the no-question marker, so a missing extra leaves the panel's
        // pending id as it was.
        long questionId = activity.getIntent().getLongExtra("question_id", -1L);
        if (questionId != -1L) {
            activity.questionPanel.setPendingId(questionId);
        }
    }

    @Override
    public void onExit() {
        // This is set first, so word lists that arrive later are shown by their own callbacks.
        activity.stopped = true;
        if (activity.pendingPhrases) {
            activity.questionPanel.showLearnedWords(activity.matches);
            boolean rendered = RenderOptions.isLearnedRendered(activity);
            activity.questionPanel.setPanelVisible(rendered);
        }

        if (activity.pendingMatches) {
            activity.questionPanel.showUnlearnedWords(activity.phraseMatches);
            boolean rendered = RenderOptions.isUnlearnedRendered(activity);
            activity.questionPanel.setSearchVisible(rendered);
        }

        if (activity.pendingWordGroups) {
            activity.questionPanel.showWordGroups(activity.wordGroups);
        }
        activity.showContent();
    }
}
