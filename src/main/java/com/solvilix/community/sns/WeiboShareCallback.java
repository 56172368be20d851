/*
 * Routes Weibo authorization results from WeiboAuthHelper to WeiboSharing: success passes the
 * returned bundle to onAuthorized, while cancellation and errors only show a toast, and the error
 * toast includes the exception message.
 */
package com.solvilix.community.sns;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

class WeiboShareCallback implements WeiboAuthHelper.AuthResultCallback {

    final WeiboSharing sharing;

    WeiboShareCallback(WeiboSharing sharing) {
        this.sharing = sharing;
    }

    @Override
    public void onAuthComplete(Bundle values) {
        sharing.onAuthorized(values);
    }

    @Override
    public void onAuthCancel() {
        sharing.showToast("授权取消!");
    }

    @Override
    public void onError(WeiboException ex) {
        sharing.showToast("授权失败: " + ex.getMessage());
    }
}
