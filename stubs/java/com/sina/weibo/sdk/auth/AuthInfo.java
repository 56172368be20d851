/*
 * Stand-in for the Weibo SDK's AuthInfo (com.sina.weibo.sdk.auth), which no registry serves: only
 * the constructor that the app calls. It does no real work; the stand-in SsoHandler never uses it.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
