/*
 * Lets the failure indicator's retry action reload the make-up list through the activity's
 * loadCheckins.
 */
package com.solvilix.community.checkin;

import com.solvilix.widget.IndicatorWrapper;

class CheckinMakeUpListRefreshListener implements IndicatorWrapper.IndicatorFailureListener {

    final CheckinMakeUpListActivity activity;

    CheckinMakeUpListRefreshListener(CheckinMakeUpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadCheckins();
    }

}
