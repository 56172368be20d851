/*
 * Once the analysis service binds, stores it on the finish screen and asks it to load the article.
 * The load is skipped when the article id is the -1 marker for none.
 */
package com.solvilix.reader.activity;

import android.content.ComponentName;
import android.os.IBinder;

import com.solvilix.reader.service.AnlsServiceConnection;

class FinishReadingServiceConnection extends AnlsServiceConnection {
    final IntensiveReadingFinishActivity activity;

    FinishReadingServiceConnection(IntensiveReadingFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        super.onServiceConnected(name, iBinder);
        activity.service = getService();
        if (activity.articleId != -1L) {
            activity.service.loadArticle(activity.articleId);
        }
    }
}
