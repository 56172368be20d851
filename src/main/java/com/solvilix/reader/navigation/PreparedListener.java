/*
 * Once the player is prepared, seeks to the start time plus any offset already played, so playback
 * resumes partway into the audio.
 */
package com.solvilix.reader.navigation;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {

    final AudioPlayer owner;


    PreparedListener(AudioPlayer owner) {
        this.owner = owner;
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo((int) (owner.startPosition + owner.playedOffset));
    }

}
