/*
 * Holds the reading service instance delivered when a client binds, with a flag tracking whether
 * the binding is currently live.
 */
package com.solvilix.reader.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ReadingServiceConnection implements ServiceConnection {

    protected IntensiveReadingService service;
    private boolean connected = false;

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        // Works only with the ReadingBinder from IntensiveReadingService.onBind; another binder
        // type throws ClassCastException.
        service = ((IntensiveReadingService.ReadingBinder) binder).getService();
        connected = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        connected = false;
        service = null;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Null until connected and after disconnection.
     */
    public IntensiveReadingService getService(){
        return service;
    }
}
