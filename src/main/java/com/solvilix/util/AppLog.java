/*
 * Thin static wrappers over android.util.Log: a class's simple name becomes its tag, and messages
 * go out at debug or error level.
 */
package com.solvilix.util;

import android.util.Log;

public class AppLog {

    public static String makeTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void debug(String tag, String text) {
        Log.d(tag, text);
    }

    public static void debug(String tag, String text, Throwable e) {
        Log.d(tag, text, e);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    /**
     * The name of the method that calls this one.
     */
    public static String getCallerMethodName() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // stack[0] is this method, since the Throwable is made here, so stack[1] is its caller; a
        // stack of one frame gives "".
        return stack.length > 1 ? stack[1].getMethodName() : "";
    }
}
