/*
 * Handles the server reply to toggling one notification switch: on success it dismisses progress
 * and shows a toast chosen by the action sent, and on an API error it reports the failure and asks
 * the activity to reset that switch.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class NotificationSettingToggleCallback extends JsonResponseHandler {

    final NotificationSettingActivity activity;
    /**
     * The action that was sent, compared with "on" and "off"; any other value gets no success
     * toast.
     */
    final String action;
    final String source;

    NotificationSettingToggleCallback(NotificationSettingActivity activity, String action, String source) {
        super();
        this.activity = activity;
        this.action = action;
        this.source = source;
    }

    @Override
    public void onData(int statusCode, JsonElement json) {
        activity.dismissProgress();
        String on = "on";
        if (on.equals(action)) {
            activity.showToast("取消订阅!");
        } else if ("off".equals(action)) {
            activity.showToast("成功订阅!");
        }
    }

    @Override
    public void onApiError(ApiException errors, JsonElement json) {
        if (!activity.handleError(errors)) {
            // When the activity leaves the error unhandled, status 404 or 1 gets a fixed failure
            // toast and any other status shows the error's own message.
            if (errors.getStatusCode() == 404 || errors.getStatusCode() == 1) {
                activity.showToast("操作失败!");
            } else {
                activity.showToast(errors.getMessage());
            }
        }
        // This runs whether or not the error was handled, so every failure updates the switch for
        // this source.
        activity.updateSwitchState(source, action);
    }
}
