/*
 * Once the reading service binds, stores it on the intensive reading activity. Unlike the analysis
 * connection, it asks for a load without checking for an already loaded wrapper.
 */
package com.solvilix.reader.activity;

import android.content.ComponentName;
import android.os.IBinder;

import com.solvilix.reader.service.ReadingServiceConnection;

class IntensiveReadingServiceConnection extends ReadingServiceConnection {
    final IntensiveReadingActivity activity;

    IntensiveReadingServiceConnection(IntensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        activity.readingService = getService();
        // The reading service loads the activity's article.
        activity.readingService.loadArticle(activity.getArticleId());
    }
}
