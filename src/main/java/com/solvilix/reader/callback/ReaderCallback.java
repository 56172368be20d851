/*
 * Binds the generic activity data callback to the reading API type and adds no behaviour of its
 * own.
 */
package com.solvilix.reader.callback;

import com.solvilix.account.ActivityDataCallback;
import com.solvilix.base.BaseAppActivity;
import com.solvilix.reader.ReadingApi;

public class ReaderCallback extends ActivityDataCallback<ReadingApi> {

    public ReaderCallback(BaseAppActivity<ReadingApi> activity) {
        super(activity);
    }

}
