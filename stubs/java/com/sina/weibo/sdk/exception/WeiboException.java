/*
 * Stand-in for the Weibo SDK's WeiboException (com.sina.weibo.sdk.exception), which no registry
 * serves: the app only reads its message. It does no real work; only the stand-in StatusesAPI
 * hands one out, to say that no Weibo service is reachable.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException() {
    }

    public WeiboException(String message) {
        super(message);
    }
}
