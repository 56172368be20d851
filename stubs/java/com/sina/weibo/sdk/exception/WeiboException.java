/*
 * Stand-in for the Weibo SDK's WeiboException (com.sina.weibo.sdk.exception), which no registry
 * serves: the app only reads its message. It does no real work; nothing here throws it.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
