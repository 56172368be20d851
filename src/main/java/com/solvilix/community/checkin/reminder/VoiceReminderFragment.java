/*
 * Intro screen for voice reminders, where the user can play a sample or open the subscribe dialog.
 * Playing asks the server for a sample URL through VoiceSoundCallback, which calls preparePlayer.
 * PlayerPreparedListener then starts playback and hides the spinner, and PlayerCompletionListener
 * releases the player. The player field holds at most one MediaPlayer and is shared with those
 * listeners. A successful purchase in the subscribe dialog reaches listener through
 * SubscribeDialogListener.
 */
package com.solvilix.community.checkin.reminder;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.insurance2.BaseCommunityFragment;
import com.solvilix.community.model.VoiceReminderSound;

import java.io.IOException;

/**
 * 语音提醒介绍界面，可试听和订阅
 */
public class VoiceReminderFragment extends BaseCommunityFragment implements View.OnClickListener {

  /**
   * Set by the host activity; may be null, which SubscribeDialogListener checks before calling it.
   */
  IntroDismissListener listener;
  ProgressBar progressBar;
  MediaPlayer player;

  public static VoiceReminderFragment newInstance() {
    return new VoiceReminderFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.biz_fragment_reminder_introduce,
        container, false);
    progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
    ((TextView) view.findViewById(R.id.listen)).setOnClickListener(this);
    ((Button) view.findViewById(R.id.subscribe)).setOnClickListener(this);

    return view;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.subscribe) {
      showSubscribeDialog();
    } else if (v.getId() == R.id.listen) {
      playSample();
    }
  }

  private void playSample() {
    if (!isActivityAttached()) {
      return;
    }

    // The spinner stays visible until the player is prepared, or until the sample request or the
    // data source fails.
    progressBar.setVisibility(View.VISIBLE);
    model.getVoiceSample(getActivity(),
        new VoiceSoundCallback(this, VoiceReminderSound.class));
  }

  void preparePlayer(String url) {
    // Any earlier player is stopped and released first, so tapping listen repeatedly leaves only
    // the newest player alive.
    if (player != null) {
      if (player.isPlaying()) {
        player.stop();
      }
      player.release();
      player = null;
    }

    player = new MediaPlayer();
    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    player.setOnPreparedListener(new PlayerPreparedListener(this));
    player.setOnCompletionListener(new PlayerCompletionListener(this));
    try {
      player.setDataSource(url);
      player.prepareAsync();
    } catch (IOException e) {
      // Release failures are swallowed so the spinner is still hidden below.
      try {
        player.release();
        player = null;
      } catch (Exception ignored) {
      }
      progressBar.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases a player still held at teardown; a player that finished was already released and
    // cleared by PlayerCompletionListener.
    if (player != null) {
      if (player.isPlaying()) {
        player.stop();
      }
      player.release();
    }
  }

  private void showSubscribeDialog() {
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    // Removing an existing "dialog" fragment keeps a single purchase dialog on screen; the back
    // stack entry lets Back undo the dialog transaction.
    Fragment prev = getFragmentManager().findFragmentByTag("dialog");
    if (prev != null) {
      ft.remove(prev);
    }
    ft.addToBackStack(null);

    // Create and show the dialog.
    ReminderPurchaseFragment newFragment = new ReminderPurchaseFragment();
    newFragment.setListener(new SubscribeDialogListener(this));
    newFragment.show(ft, "dialog");
  }

  public void setListener(IntroDismissListener listener) {
    this.listener = listener;
  }

  public interface IntroDismissListener {
    void onIntroClosed();
  }
}
