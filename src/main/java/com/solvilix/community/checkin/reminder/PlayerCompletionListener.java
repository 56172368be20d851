/*
 * Releases a finished sample MediaPlayer and clears the fragment's reference, so a later
 * preparePlayer or onDestroy does not reuse it.
 */
package com.solvilix.community.checkin.reminder;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
  final VoiceReminderFragment fragment;

  PlayerCompletionListener(VoiceReminderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    mediaPlayer.release();
    fragment.player = null;
  }
}
