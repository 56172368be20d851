/*
 * Quiz panel callback on the intensive reading screen. Exit returns to the content, and finishing
 * the questions shows the start dialog over a blurred background.
 */
package com.solvilix.reader.activity;

import com.solvilix.reader.quiz.QuizPanelController;

class IntensiveReadingContentListener implements QuizPanelController.PanelCallback {
    final IntensiveReadingActivity activity;

    IntensiveReadingContentListener(IntensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuestionsFinished() {
        // pendingFinish makes this run at most once, and an article already marked finished skips
        // it.
        if (!activity.readingWrapper.getArticleContent().isFinished && !activity.pendingFinish) {
            // not finished yet, show dialog
            activity.pendingFinish = true;
            activity.showBlurTransition();
            if (!activity.isFinishing()) {
                activity.startDialog.show();
            }
        }
    }

    @Override
    public void onExit() {
        activity.showContent();
    }
}
