package com.solvilix.community.sns;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the last valid Weibo token in the app's own preferences, so a later share can reuse it.
 */
public class AccessTokenStore {

    private static final String PREFS_NAME = "weibo_access_token";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_UID = "uid";

    /**
     * A null token is ignored; a saved one replaces the one before.
     */
    public static void save(Context context, Oauth2AccessToken accessToken) {
        if (context == null || accessToken == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_TOKEN, accessToken.getToken());
        editor.putString(KEY_UID, accessToken.getUid());
        editor.apply();
    }

    /**
     * Forgets the saved token.
     */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
