/*
 * Static getters and setters over one private SharedPreferences file; each call looks the file up
 * again through the context, and each write is saved with apply.
 */
package com.solvilix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences, in one file.
 */
public class SharedPrefs {

    /**
     * Renaming this file would leave values stored under the old name unread.
     */
    private static final String PREFS_NAME = "solvilix_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /**
     * The same as {@link #getBoolean}.
     */
    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once, so a following get sees the new value; the
        // file is written in the background and a failed write is not reported.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The same as {@link #putBoolean}.
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue comes back only for a missing key; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
