/*
 * Receives the outcome of the notification list request: success rebuilds the activity's list,
 * failure shows the retry state, and onFinish tells the activity either way.
 */
package com.solvilix.community.notification;

import com.google.gson.JsonElement;
import com.solvilix.model.Notification;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class NotifyListLoader extends ModelCallback<Notification> {

    final NotificationActivity activity;

    NotifyListLoader(NotificationActivity activity, Class<Notification> notificationClass) {
        super(notificationClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, List<Notification> objects) {
        // Clearing first keeps repeated loads, one per onStart, from stacking duplicates.
        activity.notifications.clear();
        for (Notification notification : objects) {
            NotifyInfo notifyInfo = new NotifyInfo(notification);
            // Types that this app's package may not show are dropped here.
            if (NotifyFilter.isTypeAvailable(activity.getApplicationContext(), notifyInfo.getType())) {
                activity.notifications.add(notifyInfo);
            }
        }
        activity.refreshView();
        activity.hideIndicatorLoading();
    }

    @Override
    public void onFailure(ApiException error, JsonElement responseString) {
        activity.showIndicatorFailure();
        // The toast appears only if handleError did not deal with the error.
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }

    @Override
    public void onFinish() {
        activity.onListLoaded();
    }

}
