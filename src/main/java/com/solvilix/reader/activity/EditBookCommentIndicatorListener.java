/*
 * Retries loading the comment being edited through the activity's loadComment when the indicator's
 * retry action fires.
 */
package com.solvilix.reader.activity;

import com.solvilix.widget.IndicatorWrapper;

class EditBookCommentIndicatorListener implements IndicatorWrapper.IndicatorRefreshListener {

    final EditBookCommentActivity activity;

    EditBookCommentIndicatorListener(EditBookCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadComment();
    }
}
