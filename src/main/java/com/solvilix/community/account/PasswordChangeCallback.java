package com.solvilix.community.account;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

/**
 * Closes the password screen once the server took the new password; a wrong old password comes
 * back as an error whose message is shown.
 */
class PasswordChangeCallback extends JsonResponseHandler {

    final ModifyPwdActivity activity;

    PasswordChangeCallback(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        activity.dismissProgress();
        activity.showToast("密码修改成功");
        activity.finish();
    }

    @Override
    public void onApiError(ApiException error, JsonElement json) {
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
