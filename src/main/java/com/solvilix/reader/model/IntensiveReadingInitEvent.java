package com.solvilix.reader.model;

/**
 * Posted by IntensiveReadingService when the article data has loaded, or failed to.
 */
public class IntensiveReadingInitEvent {

    private final boolean initSuccess;
    private final String msg;

    public IntensiveReadingInitEvent(boolean initSuccess, String msg) {
        this.initSuccess = initSuccess;
        this.msg = msg;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public String getMsg() {
        return msg;
    }
}
