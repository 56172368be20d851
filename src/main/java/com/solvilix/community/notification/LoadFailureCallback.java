/*
 * Serves as the reply handler for ignoring a notification. On any data reply, it closes the
 * activity if the activity's list holds at most one entry and it is not already finishing.
 */
package com.solvilix.community.notification;

import com.google.gson.JsonElement;
import com.solvilix.net.JsonResponseHandler;

class LoadFailureCallback extends JsonResponseHandler {

    final NotificationActivity activity;

    LoadFailureCallback(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        if (!activity.isFinishing() && activity.notifications.size() <= 1) {
            activity.finish();
        }
    }
}
