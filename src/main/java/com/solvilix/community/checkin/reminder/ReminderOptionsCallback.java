/*
 * Handles the answer to VoiceReminderActivity's reminder-options request: on success it hides the
 * indicator and shows either the settings or the introduction; on failure it shows the failure
 * indicator.
 */
package com.solvilix.community.checkin.reminder;

import com.google.gson.JsonElement;
import com.solvilix.community.model.ReminderOptions;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

/**
 * A paid reminder opens its settings; otherwise the introduction with the sample and the offer.
 */
class ReminderOptionsCallback extends ModelCallback<ReminderOptions> {

    final VoiceReminderActivity activity;

    ReminderOptionsCallback(VoiceReminderActivity activity, Class<ReminderOptions> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, ReminderOptions options) {
        // An answer arriving after the activity began finishing touches no views.
        if (activity.isFinishing()) {
            return;
        }
        activity.indicator.hideIndicator();
        // A null body counts as not subscribed and shows the introduction.
        if (options != null && options.subscribed) {
            activity.showOptions(options);
        } else {
            activity.showVoiceIntro();
        }
    }

    @Override
    public void onFailure(ApiException error, JsonElement response) {
        if (activity.isFinishing()) {
            return;
        }
        activity.indicator.showFailureIndicator();
        // handleError gets the first chance; only errors it does not take show their message as a
        // toast.
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
