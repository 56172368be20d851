/*
 * Wraps Weibo OAuth for an activity. The constructor builds an SsoHandler from the app key,
 * redirect URL and scope list, and authorize() picks a flow. Web authorization is forced when the
 * installed Weibo app's version name is 6.3.0; otherwise client SSO is used when the app is
 * installed and web authorization when it is not. The owning activity must forward
 * onActivityResult here so the SsoHandler can complete SSO. Results reach AuthListener, which
 * stores a valid token through AccessTokenStore and then notifies the AuthResultCallback.
 */
package com.solvilix.community.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.solvilix.util.WeiboAppKeys;

import org.apache.commons.lang.StringUtils;

public class WeiboAuthHelper {

    private Context context;

    private SsoHandler ssoHandler;

    private AuthResultCallback listener;

    public WeiboAuthHelper(Activity activity, AuthResultCallback listener) {
        this.context = activity;
        this.listener = listener;
        AuthInfo authInfo = new AuthInfo(
                activity,
                WeiboAppKeys.getAppKey(activity),
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        ssoHandler = new SsoHandler(activity, authInfo);
    }

    public boolean isWeiboAppInstalled() {
        return ssoHandler.isWeiboAppInstalled();
    }

    public void authorize() {
        if (!authorizeWebIfOldVersion()) {
            if (ssoHandler.isWeiboAppInstalled()) {
                ssoHandler.authorizeClientSso(new AuthListener());
            } else {
                ssoHandler.authorizeWeb(new AuthListener());
            }
        }
    }

    /**
     * Returns true only when it has already started web authorization. A missing Weibo package
     * makes getPackageInfo throw; that is caught and logged, and the method returns false.
     */
    private boolean authorizeWebIfOldVersion() {
        boolean forceWebAuthorize = false;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            if (StringUtils.equals(pi.versionName, "6.3.0")) {
                ssoHandler.authorizeWeb(new AuthListener());
                forceWebAuthorize = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return forceWebAuthorize;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public interface AuthResultCallback {

        void onAuthCancel();

        void onAuthComplete(Bundle values);

        void onError(WeiboException e);
    }

    /**
     * A fresh instance is made for each authorize call; it reads context and listener from the
     * enclosing helper, and every callback accepts a null listener.
     */
    private class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            // The token is saved only when valid, but the listener is told of completion either
            // way and gets the raw bundle.
            if (accessToken.isSessionValid()) {
                // 保存 Token
                AccessTokenStore.save(context.getApplicationContext(), accessToken);
            }
            if (listener != null) listener.onAuthComplete(values);
        }

        @Override
        public void onCancel() {
            if (listener != null) listener.onAuthCancel();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            if (listener != null) listener.onError(e);
        }
    }
}
