/*
 * Handles the voice-sample lookup requested by VoiceReminderFragment.playSample. Success passes
 * the returned URL to preparePlayer. Failure hides the spinner and shows a network-error toast.
 * Both paths stop once the fragment's activity is detached.
 */
package com.solvilix.community.checkin.reminder;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.community.model.VoiceReminderSound;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class VoiceSoundCallback extends ModelCallback<VoiceReminderSound> {
  final VoiceReminderFragment fragment;

  VoiceSoundCallback(VoiceReminderFragment fragment, Class<VoiceReminderSound> clazz) {
    super(clazz);
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(int i, VoiceReminderSound voiceReminderSound) {
    if (!fragment.isActivityAttached()) {
      return;
    }

    fragment.preparePlayer(voiceReminderSound.voiceUrl);
  }

  @Override
  public void onFailure(ApiException e, JsonElement rawData) {
    if (!fragment.isActivityAttached()) {
      return;
    }

    fragment.progressBar.setVisibility(View.INVISIBLE);
    fragment.showToast("网络错误，无法下载音频");
  }
}
