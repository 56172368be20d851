/*
 * Carries one sampled playback position to the UI thread and hands it to the player's progress
 * listener, if one is set.
 */
package com.solvilix.reader.navigation;

class ProgressRunnable implements Runnable {

    final ProgressTimer timer;
    final long position;


    ProgressRunnable(ProgressTimer timer, long position) {
        this.timer = timer;
        this.position = position;
    }


    @Override
    public void run() {
        if (timer.owner.progressListener != null) {
            //更新进度条
            timer.owner.progressListener.onProgress(position);
        }
    }

}
