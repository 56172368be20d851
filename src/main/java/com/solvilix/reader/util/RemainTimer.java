package com.solvilix.reader.util;

import android.content.Context;

import com.solvilix.account.AccountManager;

public class RemainTimer {
    private static final String KEY_PREFIX = "remain_time";
    private String key = "";
    private long startTime;
    private long remainingTime;
    private boolean running = false;
    private long userId = -1;
    private Context context;

    /**
     * Loads any stored total at once; -1 means nothing was stored.
     */
    public RemainTimer(Context context, String key) {
        this.context = context;
        this.key = key;
        // the stored time is keyed by the user id, so it has to be known first
        userId = AccountManager.getUserId(context);
        remainingTime = getRemainingTime();
    }

    /**
     * Adds the time since start to the total and stores it, but only for a known user.
     */
    public void pause() {
        if (running) {
            remainingTime += (System.currentTimeMillis() - startTime);
            running = false;
            if (userId != -1) {
                // The key joins prefix, user id and key with no separator: user 42 and key "k"
                // give "remain_time42k".
                ReaderPrefs.putLong(context, KEY_PREFIX + userId + key, remainingTime);
            }
        }
    }

    /**
     * Also replaces the in-memory total with the stored one. Unsaved time since the last pause is
     * dropped.
     */
    public long getRemainingTime() {
        remainingTime = ReaderPrefs.getLong3(context, KEY_PREFIX + userId + key, -1);
        return remainingTime;
    }

    public void start() {
        running = true;
        startTime = System.currentTimeMillis();
    }

    public void resume() {
        start();
    }

    /**
     * Drops the time counted so far, stored or not; counting goes on from now.
     */
    public void reset() {
        remainingTime = 0;
        startTime = System.currentTimeMillis();
        if (userId != -1) {
            ReaderPrefs.putLong(context, KEY_PREFIX + userId + key, remainingTime);
        }
    }
}
