/*
 * Starts playback once the seek to the start position finishes, then starts the progress timer.
 */
package com.solvilix.reader.navigation;

import android.media.MediaPlayer;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final AudioPlayer owner;


    SeekCompleteListener(AudioPlayer owner) {
        this.owner = owner;
    }


    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        owner.startProgressTimer();
    }

}
