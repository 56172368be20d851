/*
 * Handles a tap on a grid cell: it reads the cell index from the tag set in setQuestions and
 * reports that question's sequence number through onQuestionClicked. Switching pages is left to
 * the listener.
 */
package com.solvilix.reader.action.panel;

import android.view.View;

import com.solvilix.reader.model.PanelQuestion;

class SelectQuestionClickListener implements View.OnClickListener {
    final ActionPanelQuestionLayout2 panel;

    SelectQuestionClickListener(ActionPanelQuestionLayout2 panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (panel.listener != null) {
            PanelQuestion question = panel.questions.get(position);
            int which = question.getSequence();
            panel.listener.onQuestionClicked(which);
        }
    }
}
