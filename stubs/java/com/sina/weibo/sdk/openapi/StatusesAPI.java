/*
 * Stand-in for the Weibo SDK's StatusesAPI (com.sina.weibo.sdk.openapi), which no registry
 * serves: only the call that the app makes, posting a status. No Weibo service is reached here:
 * while Weibo is not installed (SsoHandler), every post ends at once with a WeiboException through
 * the listener the app gives. Once a test's own call has marked Weibo installed, a post is kept
 * (postedStatuses) and answered through onComplete, still sending nothing anywhere.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.ArrayList;
import java.util.List;

public class StatusesAPI {

    private static final List<String> posted = new ArrayList<>();

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    /**
     * The statuses posted while Weibo counted as installed, oldest first.
     */
    public static List<String> postedStatuses() {
        synchronized (posted) {
            return new ArrayList<>(posted);
        }
    }

    public void update(String content, String lat, String lon, RequestListener listener) {
        if (!new SsoHandler(null, null).isWeiboAppInstalled()) {
            listener.onWeiboException(new WeiboException("微博服务不可用"));
            return;
        }
        synchronized (posted) {
            posted.add(content);
        }
        listener.onComplete("{\"text\":\"\"}");
    }
}
