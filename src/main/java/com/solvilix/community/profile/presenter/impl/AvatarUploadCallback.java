/*
 * Handles the avatar upload result for ProfileInfoPresenterImpl. On success, while the repository
 * is still added, it stores the returned "avatar" string through AccountManager, updates the info
 * view and dismisses the progress shown by uploadAvatar.
 */
package com.solvilix.community.profile.presenter.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.account.AccountManager;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class AvatarUploadCallback extends JsonResponseHandler {

    final ProfileInfoPresenterImpl presenter;

    AvatarUploadCallback(ProfileInfoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(int i, JsonElement data) {
        if (!presenter.repository.isAdded()) {
            return;
        }
        JsonObject jsonObject = data.getAsJsonObject();

        String avatar = jsonObject.get("avatar").getAsString();
        AccountManager.updateAvatar(presenter.context, avatar);

        presenter.view.setAvatar(avatar);
        presenter.repository.dismissProgress();
    }

    @Override
    public void onApiError(ApiException error, JsonElement json) {
        // Errors that the activity handles itself are not toasted, and others show their message
        // through the repository.
        if (presenter.context.handleError(error)){
            return;
        }
        presenter.repository.showToast(error.getMessage());
    }
}
