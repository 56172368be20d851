package com.solvilix.community.log;

import android.util.Log;

import com.google.gson.JsonObject;

/**
 * Records what the user looks at, e.g. trace("...TopicDetailActivity", "view", "42"). The
 * records go to the log, and through {@link LogService} to the log host.
 */
public class AppTraceLogger {

    private static final String TAG = "AppTrace";

    public static void trace(String page, String action, String target) {
        Log.i(TAG, page + " " + action + " " + target);
        JsonObject record = new JsonObject();
        record.addProperty("page", page);
        record.addProperty("action", action);
        record.addProperty("target", target);
        record.addProperty("time", System.currentTimeMillis());
        LogService.log(record);
    }
}
