/*
 * Lets the indicator's refresh action reload the make-up page's tasks through the activity's
 * loadTasks.
 */
package com.solvilix.community.checkin;

import com.solvilix.widget.IndicatorWrapper;

class CheckinMakeUpRefreshListener implements IndicatorWrapper.IndicatorRefreshListener {

    final CheckinMakeUpActivity activity;

    CheckinMakeUpRefreshListener(CheckinMakeUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadTasks();
    }

}
