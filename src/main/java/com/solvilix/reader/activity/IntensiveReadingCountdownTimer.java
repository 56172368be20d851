/*
 * Countdown for intensive reading that stores the remaining time on the activity and shows it as
 * text with one of four timer icons. When time runs out it shows zero, blurs the screen and opens
 * the time-up dialog.
 */
package com.solvilix.reader.activity;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;

class IntensiveReadingCountdownTimer extends CountDownTimer {
    final IntensiveReadingActivity activity;

    IntensiveReadingCountdownTimer(IntensiveReadingActivity activity,
                                   long millisInFuture,
                                   long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.elapsedTime = millisUntilFinished;
        activity.countTimerView.setText(activity.formatTime(millisUntilFinished));
        Drawable dr;
        // elapsed holds the remaining whole seconds, and total holds the limit in whole minutes,
        // both by integer division.
        int elapsed = (int) millisUntilFinished / 1000;
        int total = (int) activity.timeLimit / 1000 / 60;

        // pick the timer icon from the remaining time compared with the time limit
        if (elapsed < 60) {
            dr = activity.getResources().getDrawable(activity.countdownIcons[3]);
        } else if (elapsed >= 60 && elapsed < ((total - 1) / 2) * 60f) {
            dr = activity.getResources().getDrawable(activity.countdownIcons[2]);
        } else if (elapsed >= ((total - 1) / 2) * 60f) {
            if (elapsed < (total - 1) * 60) {
                dr = activity.getResources().getDrawable(activity.countdownIcons[1]);
            } else {
                dr = activity.getResources().getDrawable(activity.countdownIcons[0]);
            }
        } else {
            dr = activity.getResources().getDrawable(activity.countdownIcons[0]);
        }
        activity.countTimerView.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
    }

    @Override
    public void onFinish() {
        activity.countTimerView.setText(activity.formatTime(0L));
        activity.showBlurTransition();
        if (!activity.isFinishing()) {
            activity.timeUpDialog.show();
        }
    }
}
