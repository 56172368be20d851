/*
 * Keeps the analysis service instance obtained when a client binds, and forgets it when the system
 * reports the service gone.
 */
package com.solvilix.reader.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class AnlsServiceConnection implements ServiceConnection {

    protected IntensiveReadingAnlsService service;
    private boolean connected = false;

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        // The cast only succeeds for the binder returned by the analysis service's onBind; any
        // other binder throws ClassCastException.
        service = ((IntensiveReadingAnlsService.AnlsBinder) binder).getService();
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
     * Returns null before connection and after disconnection.
     */
    public IntensiveReadingAnlsService getService(){
        return service;
    }
}
