package com.solvilix.community.sns;

import android.content.Context;

/**
 * The app's links to outside accounts (Weibo, WeChat).
 */
public class SnsHelper {

    /**
     * Forgets the outside sign-ins, e.g. on log-out.
     */
    public static void clearAuth(Context context) {
        AccessTokenStore.clear(context.getApplicationContext());
    }
}
