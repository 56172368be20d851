/*
 * Countdown that ticks while audio plays, recording how far past the start time playback has gone.
 */
package com.solvilix.reader.navigation;

import android.os.CountDownTimer;

class ProgressTimer extends CountDownTimer {

    final AudioPlayer owner;

    ProgressTimer(AudioPlayer owner, long millis, long interval) {
        super(millis, interval);
        this.owner = owner;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        //重置偏移的时间
        owner.playedOffset = owner.duration - owner.startPosition - millisUntilFinished;
        // Example: duration 10000, start 4000 and 3000 ms left give playedOffset 3000; the
        // listener receives the player's own position, not this offset.
        long playPosition = owner.player.getCurrentPosition();
        if (owner.progressListener != null) {
            owner.activity.runOnUiThread(new ProgressRunnable(this, playPosition));
        }
    }


    @Override
    public void onFinish() {
        // default implementation ignored
    }
}
