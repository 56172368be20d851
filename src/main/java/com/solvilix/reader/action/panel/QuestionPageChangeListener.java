/*
 * Maps pager page changes back to question indices for ActionPanelQuestionLayout2, updating its
 * position label and reporting the question's sequence number.
 */
package com.solvilix.reader.action.panel;

import android.support.v4.view.ViewPager;

import com.solvilix.reader.model.PanelQuestion;

class QuestionPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActionPanelQuestionLayout2 panel;
    int lastPosition;

    QuestionPageChangeListener(ActionPanelQuestionLayout2 panel) {
        this.panel = panel;
        lastPosition = 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int index = 0;
        // Moving forward picks the first question on the new page, and moving back picks the last.
        // Example: with entries 0→0, 1→0, 2→1, 3→1, 4→1, going to page 1 from page 0 gives 2, and
        // from page 2 gives 4. Array index i equals the key because keys were appended as 0, 1, 2,
        // and a page with no match leaves index 0.
        if (position >= lastPosition) {
            // 从前往后
            for (int i = 0; i < panel.pageToQuestion.size(); i++) {
                if (position == panel.pageToQuestion.valueAt(i)) {
                    index = i;
                    break;
                }
            }
        } else {
            // 从后往前
            for (int i = panel.pageToQuestion.size()-1; i >= 0; i--) {
                if (position == panel.pageToQuestion.valueAt(i)) {
                    index = i;
                    break;
                }
            }
        }
        // The listener gets the sequence number, while the label gets the index.
        if (panel.listener != null && panel.questions != null) {
            PanelQuestion question = panel.questions.get(index);
            int which = question.getSequence();
            panel.listener.onPageChanged(which);
        }
        panel.updatePositionText(index);
        lastPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
