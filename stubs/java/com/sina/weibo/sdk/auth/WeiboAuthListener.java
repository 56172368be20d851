/*
 * Stand-in for the Weibo SDK's WeiboAuthListener (com.sina.weibo.sdk.auth), which no registry
 * serves: the three outcomes that the app handles. It does no real work.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
