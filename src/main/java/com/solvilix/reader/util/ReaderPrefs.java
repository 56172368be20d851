/*
 * Typed get and put helpers over the private "solvilix_reader" preference file. Every put returns
 * false without storing when the context is null, and true once the write is queued. Every get
 * returns the caller's default for a null context or a missing key.
 */
package com.solvilix.reader.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ReaderPrefs {

    private static final String PREFS_NAME = "solvilix_reader";

    public static boolean putLong(Context context, String key, long value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(
                    PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value);
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a true result does not mean the value is on disk yet.
            editor.apply();
            return true;
        }
        return false;
    }

    /**
     * Reads back what putLong stored under the same key; a key holding another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static long getLong3(Context context, String key, long defValue) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(
                    PREFS_NAME, Context.MODE_PRIVATE);
            return sp.getLong(key, defValue);
        } else {
            return defValue;
        }
    }

    public static boolean putInt(Context context, String key, int value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(
                    PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            editor.apply();
            return true;
        }
        return false;
    }

    /**
     * Same pattern for ints; RenderOptions and TextSettings read their settings through this
     * method.
     */
    public static int getInt3(Context context, String key, int defValue) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(
                    PREFS_NAME, Context.MODE_PRIVATE);
            return sp.getInt(key, defValue);
        } else {
            return defValue;
        }
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(
                    PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            editor.apply();
            return true;
        }
        return false;
    }

    /**
     * Same pattern for booleans, with the default returned for a null context.
     */
    public static boolean getBoolean3(Context context, String key, boolean defValue) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(
                    PREFS_NAME, Context.MODE_PRIVATE);
            return sp.getBoolean(key, defValue);
        } else {
            return defValue;
        }
    }
}
