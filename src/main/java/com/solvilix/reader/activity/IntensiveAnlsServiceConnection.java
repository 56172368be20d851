/*
 * When the analysis service binds, stores it on the analysis activity. If the service has no
 * loaded wrapper for the article id, it asks for a load; otherwise it fills the screen from that
 * wrapper at once.
 */
package com.solvilix.reader.activity;

import android.content.ComponentName;
import android.os.IBinder;

import com.solvilix.reader.service.AnlsServiceConnection;

class IntensiveAnlsServiceConnection extends AnlsServiceConnection {
    final IntensiveReadingAnlsActivity activity;

    IntensiveAnlsServiceConnection(IntensiveReadingAnlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        super.onServiceConnected(name, iBinder);
        activity.readingService = getService();
        if (activity.readingService.getLoadedWrapper(activity.getArticleId()) == null) {
            activity.readingService.loadArticle(activity.getArticleId());
        } else {
            activity.populateData();
        }
    }
}
