/*
 * Stand-in for the Weibo SDK's StatusesAPI (com.sina.weibo.sdk.openapi), which no registry
 * serves: only the call that the app makes, posting a status. It does no real work: no Weibo
 * service is reached here, so every post ends at once with a WeiboException through the
 * listener the app gives.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void update(String content, String lat, String lon, RequestListener listener) {
        listener.onWeiboException(new WeiboException("微博服务不可用"));
    }
}
