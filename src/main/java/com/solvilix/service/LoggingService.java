package com.solvilix.service;

import android.app.Service;

import com.solvilix.util.AppLog;

/**
 * A service that logs under its class name.
 */
public abstract class LoggingService extends Service {

    protected final String logTag = AppLog.makeTag(getClass());

    protected void log(String content) {
        AppLog.debug(logTag, content);
    }
}
