/*
 * Handles the avatar upload result for ProfileTeamPresenterImpl. On success it takes the "avatar"
 * string from the response object, stores it through AccountManager, shows it in the team view,
 * posts a sticky UserAvatarChangeEvent and dismisses the progress that uploadAvatar showed.
 */
package com.solvilix.community.profile.presenter.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.account.AccountManager;
import com.solvilix.community.event.UserAvatarChangeEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class AvatarChangeCallback extends JsonResponseHandler {

    final ProfileTeamPresenterImpl presenter;

    AvatarChangeCallback(ProfileTeamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(int i, JsonElement data) {
        if (presenter.activity.isFinishing()) {
            return;
        }
        // The response must be a JSON object with an "avatar" key, because Gson throws otherwise.
        JsonObject jsonObject = data.getAsJsonObject();
        String avatar = jsonObject.get("avatar").getAsString();
        AccountManager.updateAvatar(presenter.activity, avatar);
        presenter.teamView.setAvatar(avatar);
        EventBusHelper.postSticky(new UserAvatarChangeEvent());
        presenter.activity.dismissProgress();
    }

    @Override
    public void onApiError(ApiException error, JsonElement json) {
        // A true result from handleError means the activity dealt with the error, and only
        // otherwise is the message toasted.
        if (!presenter.activity.handleError(error)) {
            presenter.activity.showToast(error.getMessage());
        }
    }
}
