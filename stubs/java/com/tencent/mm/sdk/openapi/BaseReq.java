/*
 * Stand-in for the WeChat SDK's request base class (com.tencent.mm.sdk.openapi), which no
 * registry serves: the common type that IWXAPI.sendReq takes, with the one field that every
 * request the app builds sets. It does no real work.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    public String transaction;
}
