/*
 * Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.sdk.openapi), which no registry serves:
 * only the login request and the fields that the app sets. It does no real work; the stand-in
 * IWXAPI sends nothing.
 */
package com.tencent.mm.sdk.openapi;

public class SendAuth {

    public static class Req extends BaseReq {

        public String scope;

        public String state;
    }
}
