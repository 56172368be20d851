/*
 * Opens FeedbackNewActivity from FeedbackActivity when the view this listener is attached to is
 * clicked.
 */
package com.solvilix.community.feedback;

import android.content.Intent;
import android.view.View;

class FeedbackOpenClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackOpenClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FeedbackNewActivity.class));
    }
}
