/*
 * Receives the subscribed-notification list for the notification settings screen, replaces the
 * activity's list with it and re-renders, while errors go first to the activity's own handler.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.model.SubscribeNotification;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class NotificationSettingSubscribeCallback extends ModelCallback<SubscribeNotification> {

    final NotificationSettingActivity activity;

    NotificationSettingSubscribeCallback(NotificationSettingActivity activity, Class<SubscribeNotification> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onListLoaded(int statusCode, List<SubscribeNotification> results) {
        // A null result leaves the current list and view untouched, but the progress indicator is
        // still dismissed below.
        if (results != null) {
            activity.notifications.clear();
            activity.notifications.addAll(results);
            activity.renderNotifications();
        }
        activity.dismissProgress();
    }

    @Override
    public void onError(ApiException errors, JsonElement json) {
        // The error message is shown as a toast only when the activity's handler does not deal
        // with the error itself.
        if (!activity.handleError(errors)) {
            activity.showToast(errors.getMessage());
        }
    }
}
