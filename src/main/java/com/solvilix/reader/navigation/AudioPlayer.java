/*
 * Plays audio from a start time and reports progress. play loads the source, the prepared listener
 * seeks to startPosition + playedOffset, and the seek-complete listener starts playback and
 * startProgressTimer. Each ProgressTimer tick records playedOffset and posts the player position
 * to the UI thread. With looping on, replaying the same start time keeps playedOffset, so playback
 * resumes where the last timer stopped.
 */
package com.solvilix.reader.navigation;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.CountDownTimer;

import java.io.File;

public class AudioPlayer {

    public interface ProgressListener {
        void onProgress(long pos);
    }

    Activity activity;
    private boolean looping;

    ProgressListener progressListener;

    MediaPlayer player;
    long startPosition;  //演播进度条，开始位置
    long duration;       //演播进度条，结束位置
    private CountDownTimer timer;
    /**
     * Milliseconds already played past startPosition; it survives a play call only when looping is
     * on and the start time is unchanged.
     */
    long playedOffset;

    public AudioPlayer(Activity activity, boolean looping) {
        this.activity = activity;
        this.looping = looping;
        player = new MediaPlayer();
        player.setOnSeekCompleteListener(new SeekCompleteListener(this));
        player.setOnPreparedListener(new PreparedListener(this));
    }


    public void play(String url, long startTime, ProgressListener progressListener) {
        if (url != null && url.length() > 0 && startTime >= 0) {
            // 未开启loop或换了新的一句时，从该句开头播放
            if (!looping || startTime != startPosition) {
                playedOffset = 0;
            }
            this.pause(); //先暂停当前声音（如果有的话）

            // Cancelled before the reset, so no tick reads the player while it is being reloaded.
            cancelTimer();

            try {
                player.reset();
                player.setDataSource(url); //设置音频地址
                player.prepare();
                this.progressListener = progressListener;
                startPosition = startTime;
                duration = player.getDuration();
            } catch (Exception e) {
                File file = new File(url);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }


    public void release() {
        cancelTimer();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }


    public void pause() {
        resetTimer();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }


    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    private void resetTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * 监听进度条的计时器
     */
    final void startProgressTimer() {
        if (timer != null) {
            timer.cancel();
        }
        //起始时间为真实时间减去普通播放期间的相应时间
        timer = new ProgressTimer(this, duration - startPosition - playedOffset, 10);
        timer.start();
    }
}
