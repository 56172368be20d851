/*
 * Stand-in for the Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso), which no registry
 * serves: only the calls that the app makes. Weibo is not installed here and no Weibo login page
 * is reached, so isWeiboAppInstalled answers false and every authorization ends at once as
 * cancelled, through the listener the app gives. Only a test's own call to setInstalled makes it
 * report Weibo present; a client authorization then hands the listener a token and the uid of
 * the one Weibo user of this run, as the Weibo app does. Who that user is in the app is for the
 * app's server to decide.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.security.SecureRandom;

public class SsoHandler {

    private static final SecureRandom random = new SecureRandom();
    private static final String USER_UID = Long.toString(random.nextInt(Integer.MAX_VALUE));

    private static volatile boolean installed = false;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /**
     * For tests only: whether Weibo counts as installed from now on.
     */
    public static void setInstalled(boolean isInstalled) {
        installed = isInstalled;
    }

    public boolean isWeiboAppInstalled() {
        return installed;
    }

    public void authorizeClientSso(WeiboAuthListener listener) {
        if (!installed) {
            listener.onCancel();
            return;
        }
        Bundle values = new Bundle();
        values.putString("access_token", Long.toHexString(random.nextLong()));
        values.putString("uid", USER_UID);
        listener.onComplete(values);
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
