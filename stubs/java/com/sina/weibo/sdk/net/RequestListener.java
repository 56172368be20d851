/*
 * Stand-in for the Weibo SDK's RequestListener (com.sina.weibo.sdk.net), which no registry
 * serves: how a Weibo open API call reports back. It does no real work.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
