/*
 * Dialog button handler that calls PlanActivity.exitPlan() for whichever button is pressed, since
 * which is never checked.
 */
package com.solvilix.community.plan;

import android.content.DialogInterface;

class PlanDialogClickListener implements DialogInterface.OnClickListener {

    final PlanActivity activity;

    PlanDialogClickListener(PlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exitPlan();
    }
}
