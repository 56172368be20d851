package com.solvilix.crash;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Reports crashes and caught errors. The reporting service is not part of this build, so reports
 * go to the log.
 */
public class CrashReporter {

    private static final String TAG = "CrashReporter";

    public static void init(Context context, String key) {
        Log.i(TAG, "crash reports for " + context.getPackageName());
    }

    public static void report(String message, Map<String, String> data) {
        Log.e(TAG, message + data);
    }
}
