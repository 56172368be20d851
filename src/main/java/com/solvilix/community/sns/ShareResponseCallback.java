package com.solvilix.community.sns;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class ShareResponseCallback extends JsonResponseHandler {

    final WeiboSharing sharing;

    ShareResponseCallback(WeiboSharing sharing) {
        this.sharing = sharing;
    }

    @Override
    public void onData(int code, JsonElement data) {
        sharing.showToast("分享成功");
        sharing.finish();
    }

    @Override
    public void onApiError(ApiException error, JsonElement errorData) {
        // handleError returning true means it has dealt with the error; only otherwise is the
        // raw message shown.
        if (!sharing.handleError(error)) {
            sharing.showToast(error.getMessage());
        }
    }

    @Override
    protected void onUnauthorized() {
        // Only shows a toast; the screen stays open.
        sharing.showToast("登录超时，请重新登录");
    }
}
