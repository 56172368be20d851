/*
 * Starts playback once VoiceReminderFragment's MediaPlayer finishes asynchronous preparation, and
 * hides the spinner shown since the sample was requested.
 */
package com.solvilix.community.checkin.reminder;

import android.media.MediaPlayer;
import android.view.View;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
  final VoiceReminderFragment fragment;

  PlayerPreparedListener(VoiceReminderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPrepared(MediaPlayer mediaPlayer) {
    mediaPlayer.start();
    fragment.progressBar.setVisibility(View.INVISIBLE);
  }
}
