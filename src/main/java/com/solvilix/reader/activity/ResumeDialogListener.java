/*
 * Resumes reading after the dialog. It starts the existing countdown again if there is one, sets
 * pendingResume, re-enables the timer text, removes the blur, refreshes the submit state and
 * resumes the reading timer.
 */
package com.solvilix.reader.activity;

import android.content.DialogInterface;

class ResumeDialogListener implements DialogInterface.OnClickListener {
    final IntensiveReadingActivity activity;

    ResumeDialogListener(IntensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.countDownTimer != null) {
            activity.countDownTimer.start();
        }
        activity.pendingResume = true;
        activity.countTimerView.setEnabled(true);
        activity.setBlurVisible(false);
        activity.questionPanel.updateSubmitState();
        activity.readingTimer.resume();
    }
}
