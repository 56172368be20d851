/*
 * Countdown for the home screen that clears the activity's exitPending flag when it runs out.
 * Ticks do nothing, so only the full duration matters.
 */
package com.solvilix.reader.activity;

import android.os.CountDownTimer;

class HomeCountdownTimer extends CountDownTimer {
    final HomeActivity activity;

    HomeCountdownTimer(HomeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.exitPending = false;
    }
}
