package com.solvilix.community.checkin.reminder;

import com.solvilix.widget.IndicatorWrapper;

/**
 * Retry on the reminder screen loads the options again.
 */
class FailureListener implements IndicatorWrapper.OnFailureListener {

    final VoiceReminderActivity activity;

    FailureListener(VoiceReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadReminderOptions();
    }
}
