package com.solvilix.community.log;

import android.content.Context;

/**
 * The app's background reporting. init runs once, from the application.
 */
public class LogService {

    private static Context context;

    public static void init(Context context) {
        LogService.context = context.getApplicationContext();
    }
}
