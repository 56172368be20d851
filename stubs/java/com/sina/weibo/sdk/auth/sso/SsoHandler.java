/*
 * Stand-in for the Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso), which no registry
 * serves: only the calls that the app makes. It does no real work: Weibo is not installed here
 * and no Weibo login page is reached, so isWeiboAppInstalled answers false and every
 * authorization ends at once as cancelled, through the listener the app gives.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public boolean isWeiboAppInstalled() {
        return false;
    }

    public void authorizeClientSso(WeiboAuthListener listener) {
        listener.onCancel();
    }

    public void authorizeWeb(WeiboAuthListener listener) {
        listener.onCancel();
    }

    /**
     * No authorization is ever pending, so there is nothing to hand back.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
