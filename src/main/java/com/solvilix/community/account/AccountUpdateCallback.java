package com.solvilix.community.account;

import com.google.gson.JsonElement;
import com.solvilix.account.AccountManager;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.model.User;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

/**
 * Stores the updated user that an email, user name or nickname change answers with, then closes
 * the screen with the given message. The server's message is shown on an error.
 */
class AccountUpdateCallback extends ModelCallback<User> {

    final CommunityActivity activity;
    final String successText;

    AccountUpdateCallback(CommunityActivity activity, String successText) {
        super(User.class);
        this.activity = activity;
        this.successText = successText;
    }

    @Override
    public void onSuccess(int statusCode, User user) {
        activity.dismissProgress();
        if (user != null) {
            AccountManager.setUser(activity, user);
        }
        activity.showToast(successText);
        activity.finish();
    }

    @Override
    public void onApiError(ApiException error, JsonElement json) {
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
