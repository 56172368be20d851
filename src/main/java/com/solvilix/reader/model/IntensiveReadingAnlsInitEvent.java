package com.solvilix.reader.model;

/**
 * Posted by IntensiveReadingAnlsService when the analysis data has loaded, or failed to.
 */
public class IntensiveReadingAnlsInitEvent {

    private final boolean initSuccess;
    private final String msg;

    public IntensiveReadingAnlsInitEvent(boolean initSuccess, String msg) {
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
