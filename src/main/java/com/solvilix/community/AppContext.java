package com.solvilix.community;

import android.content.Context;

/**
 * The application context, for code that has no context of its own.
 */
public class AppContext {

    private static Context context;

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
