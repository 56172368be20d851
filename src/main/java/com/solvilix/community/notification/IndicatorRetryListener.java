/*
 * Turns the loading indicator's failure state into a retry: when the indicator calls
 * onHandleFailure, the whole notification list is requested again.
 */
package com.solvilix.community.notification;

import com.solvilix.widget.IndicatorWrapper;

class IndicatorRetryListener implements IndicatorWrapper.IndicatorFailureListener {

    final NotificationActivity activity;

    IndicatorRetryListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHandleFailure() {
        activity.loadNotifications();
    }
}
