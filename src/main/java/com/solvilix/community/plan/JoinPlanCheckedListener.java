/*
 * Forwards every check-state change to the confirm activity's updateConfirmState(); the button and
 * the new checked state are ignored.
 */
package com.solvilix.community.plan;

import android.widget.CompoundButton;

class JoinPlanCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final JoinPlanConfirmActivity activity;

    JoinPlanCheckedListener(JoinPlanConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateConfirmState();
    }
}
