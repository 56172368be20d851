/*
 * Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.sdk.openapi), which no registry serves:
 * the login request with the fields that the app sets, and its answer carrying the token. It does
 * no real work.
 */
package com.tencent.mm.sdk.openapi;

public class SendAuth {

    public static class Req extends BaseReq {

        public String scope;

        public String state;
    }

    public static class Resp extends BaseResp {

        public String token;

        public String state;
    }
}
