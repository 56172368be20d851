package com.solvilix.community.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.solvilix.community.accent.VoiceAccent;

import java.util.List;

/**
 * Plays a word's pronunciation. One word plays at a time: starting another stops the one
 * before. The view that asked is marked selected while its word plays.
 */
public class AudioPlayer {

    private static MediaPlayer player;
    private static View playingView;

    /**
     * The recording's name for the accent, e.g. "apple" gives "apple_uk" or "apple_us"; null
     * without a name.
     */
    public static String buildAudioName(String audioName, VoiceAccent accent) {
        if (audioName == null) {
            return null;
        }
        return audioName + (accent == VoiceAccent.UK ? "_uk" : "_us");
    }

    /**
     * Plays the recording from the first of addresses that can be played. Nothing plays
     * without an address.
     */
    public static void playWordAudio(Context context, List<String> addresses, String audioName, View view) {
        stop();
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        playFrom(addresses, 0, view);
    }

    private static void playFrom(final List<String> addresses, int start, final View view) {
        MediaPlayer mediaPlayer = null;
        int index = start;
        for (; index < addresses.size(); index++) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(addresses.get(index));
                break;
            } catch (Exception e) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        if (mediaPlayer == null) {
            return;
        }
        final int next = index + 1;
        player = mediaPlayer;
        playingView = view;
        if (view != null) {
            view.setSelected(true);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == player) {
                    stop();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == player) {
                    stop();
                    playFrom(addresses, next, view);
                }
                return true;
            }
        });
        mediaPlayer.prepareAsync();
    }

    private static void stop() {
        if (playingView != null) {
            playingView.setSelected(false);
            playingView = null;
        }
        if (player != null) {
            try {
                player.release();
            } catch (RuntimeException ignored) {
            }
            player = null;
        }
    }
}
