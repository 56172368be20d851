/*
 * Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which no registry
 * serves: only the calls that the app makes. It does no real work: WeChat is not installed here,
 * so the IWXAPI it hands out registers nothing, sends nothing and reports WeChat missing. Only a
 * test's own call to setInstalled makes it report WeChat present; it then keeps the requests the
 * app hands to it (sentRequests), still sending nothing anywhere.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    private static volatile boolean installed = false;
    private static final List<BaseReq> sent = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new AbsentWXAPI();
    }

    /**
     * For tests only: whether WeChat counts as installed from now on. Setting it clears the
     * requests kept so far.
     */
    public static void setInstalled(boolean isInstalled) {
        installed = isInstalled;
        synchronized (sent) {
            sent.clear();
        }
    }

    /**
     * For tests only: the requests handed over while WeChat counted as installed, oldest first.
     */
    public static List<BaseReq> sentRequests() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    private static class AbsentWXAPI implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return installed;
        }

        @Override
        public boolean isWXAppInstalled() {
            return installed;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!installed) {
                return false;
            }
            synchronized (sent) {
                sent.add(req);
            }
            return true;
        }
    }
}
