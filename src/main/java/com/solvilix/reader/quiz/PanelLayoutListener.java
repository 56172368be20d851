/*
 * Reacts to the question layout. It sizes the scroll container's bottom padding to match the
 * panel, applies a question id queued by setPendingId once the panel shows, and opens the submit
 * confirmation.
 */
package com.solvilix.reader.quiz;

import android.view.View;
import android.widget.ScrollView;

import com.solvilix.reader.action.panel.ActionPanelQuestionLayout;
import com.solvilix.reader.activity.IntensiveReadingActivity;

class PanelLayoutListener implements ActionPanelQuestionLayout.LayoutCallback {

    final QuizPanelController controller;

    PanelLayoutListener(QuizPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onPanelHeightChanged(int height) {
        View parent = (View) controller.container.getParent();
        if (parent instanceof ScrollView) {
            // The bottom padding is the parent's height minus the panel height; for example, 1200
            // and 400 give 800.
            parent.setPadding(
                    parent.getPaddingLeft(),
                    parent.getPaddingTop(), parent.getPaddingRight(),
                    parent.getHeight() - height);
        }
    }

    @Override
    public void onShown() {
        // Only ids above zero count as pending, and the reset to -1 means the queued question is
        // applied on the first showing only.
        if (controller.pendingId > 0) {
            controller.selectArticleOption(controller.pendingId, true);
            controller.moveToQuestion(controller.pendingId);
            controller.pendingId = -1;
        }
    }

    @Override
    public void onHidden() {
        // Do nothing
    }

    @Override
    public void onSubmit() {
        // onSubmit requires the activity to be an IntensiveReadingActivity, because the cast is
        // unchecked.
        IntensiveReadingActivity r = (IntensiveReadingActivity) controller.activity;
        r.showSubmitConfirmDialog();
    }

}
