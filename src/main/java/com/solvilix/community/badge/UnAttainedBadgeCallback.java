/*
 * Delivers the unattained-badge request result to its wall activity. On success it renders the
 * badges and then hides the loading state. On failure it shows the load error and toasts the
 * message only if the activity's handleError declines the exception.
 */
package com.solvilix.community.badge;

import com.google.gson.JsonElement;
import com.solvilix.community.model.UserBadge;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class UnAttainedBadgeCallback extends ModelCallback<UserBadge> {
    final UnAttainedBadgeWallActivity activity;
    UnAttainedBadgeCallback(UnAttainedBadgeWallActivity activity, Class modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, List<UserBadge> events) {
        activity.renderBadges(events);
        activity.hideLoading();
    }

    @Override
    public void onFailure(ApiException e, JsonElement jsonElement) {
        activity.showLoadError();
        if (!activity.handleError(e)) {
            activity.showToast(e.getMessage());
        }
    }
}
