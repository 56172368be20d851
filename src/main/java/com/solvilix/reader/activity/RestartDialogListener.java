/*
 * Resumes an interrupted intensive reading countdown. It hides the blur, builds a new timer with
 * one-second ticks from the remaining time saved in elapsedTime, starts it and resets the reading
 * timer.
 */
package com.solvilix.reader.activity;

import android.content.DialogInterface;

class RestartDialogListener implements DialogInterface.OnClickListener {
    final IntensiveReadingActivity activity;

    RestartDialogListener(IntensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setBlurVisible(false);
        activity.countDownTimer = activity.createCountDownTimer(activity.elapsedTime, 1000L);
        activity.countDownTimer.start();
        activity.readingTimer.reset();
    }
}
