/*
 * Adapts a ModelCallback of User to an ActivityDataCallback. A parsed user goes to onUser, an
 * unauthorized answer goes to onNoSession, and any other failure goes to the activity's error
 * handling.
 */
package com.solvilix.account;

import com.google.gson.JsonElement;
import com.solvilix.model.User;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

/**
 * Hands the user that an account request returns to an ActivityDataCallback.
 */
class UserCallback extends ModelCallback<User> {

    private final ActivityDataCallback<?> callback;

    UserCallback(ActivityDataCallback<?> callback) {
        super(User.class);
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, User user) {
        callback.onUser(user);
    }

    @Override
    public void onFailure(ApiException error, JsonElement response) {
        // When handleError returns false the activity has not dealt with the error, so the error's
        // own message is toasted.
        if (!callback.activity.handleError(error)) {
            callback.activity.showToast(error.getMessage());
        }
    }

    @Override
    protected void onUnauthorized() {
        callback.onNoSession();
    }
}
