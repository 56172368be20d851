/*
 * Handles the response to an avatar upload. It reads the new avatar address from the "avatar"
 * field, stores it for the account, loads it into the profile's avatar view and posts a sticky
 * avatar-change event. Errors go to the activity's own handler first and fall back to a toast.
 */
package com.solvilix.community.activity;

import com.google.gson.JsonElement;
import com.solvilix.account.AccountManager;
import com.solvilix.community.event.UserAvatarChangeEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class AvatarUploadCallback extends JsonResponseHandler {
    final DeprecatedMyProfileActivity activity;

    AvatarUploadCallback(DeprecatedMyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        // Skipped while the activity is finishing, so no screen that is closing gets updated; the
        // progress dialog is then not dismissed here.
        if (!activity.isFinishing()) {
            String newAvatar = data.getAsJsonObject().get("avatar").getAsString();
            AccountManager.updateAvatar(activity.getApplicationContext(), newAvatar);
            ImageLoader.loadImage(activity.getApplicationContext(), activity.avatarView, newAvatar);
            EventBusHelper.postSticky(new UserAvatarChangeEvent());
            activity.dismissProgress();
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement jsonElement) {
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
