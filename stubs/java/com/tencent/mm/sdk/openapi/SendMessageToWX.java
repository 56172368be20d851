/*
 * Stand-in for the WeChat SDK's SendMessageToWX (com.tencent.mm.sdk.openapi), which no registry
 * serves: only the share request and the fields that the app sets. It does no real work; the
 * stand-in IWXAPI sends nothing.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req extends BaseReq {

        /** Share into a chat. */
        public static final int WXSceneSession = 0;

        /** Share to Moments. */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;

        public int scene;
    }
}
