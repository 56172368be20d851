package com.solvilix.community.log;

import android.util.Log;

/**
 * Records what the user looks at, e.g. trace("...TopicDetailActivity", "view", "42"). The
 * records go to the log.
 */
public class AppTraceLogger {

    private static final String TAG = "AppTrace";

    public static void trace(String page, String action, String target) {
        Log.i(TAG, page + " " + action + " " + target);
    }
}
