/*
 * Receives the Weibo authorization result for third-party login: a completed grant is parsed into
 * an access token and handed to the activity to start the login, while cancellation and failure
 * each show a toast.
 */
package com.solvilix.reader.activity;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.solvilix.community.sns.WeiboAuthHelper;

class ReaderWeiboLoginListener implements WeiboAuthHelper.AuthResultCallback {

    final ReaderThirdPartLoginActivity activity;

    ReaderWeiboLoginListener(ReaderThirdPartLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthComplete(Bundle bundle) {
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(bundle);
        activity.launchThirdPartLogin(token);
    }

    @Override
    public void onAuthCancel() {
        activity.showToast("授权取消!");
    }

    @Override
    public void onError(WeiboException e) {
        // The toast joins a fixed failure prefix with the exception's own message.
        activity.showToast("授权失败: " + e.getMessage());
    }
}
