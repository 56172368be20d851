/*
 * Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which no registry
 * serves: only the calls that the app makes. It does no real work: WeChat is not installed here,
 * so the IWXAPI it hands out registers nothing, sends nothing and reports WeChat missing. Only a
 * test's own call to setInstalled makes it report WeChat present; it then keeps the requests the
 * app hands to it (sentRequests), still sending nothing anywhere.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    private static volatile boolean installed = false;
    private static final List<BaseReq> sent = new ArrayList<>();
    private static final String USER_TOKEN = "wx" + Long.toHexString(new SecureRandom().nextLong());

    private static final String EXTRA_TRANSACTION = "wx_transaction";
    private static final String EXTRA_STATE = "wx_state";
    private static final String EXTRA_TOKEN = "wx_token";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new AbsentWXAPI(context);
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

        private final Context context;

        AbsentWXAPI(Context context) {
            this.context = context;
        }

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
            if (req instanceof SendAuth.Req) {
                String packageName = context.getPackageName();
                Intent answer = new Intent().setClassName(packageName, packageName + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_TRANSACTION, req.transaction)
                        .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state)
                        .putExtra(EXTRA_TOKEN, USER_TOKEN);
                context.startActivity(answer);
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TRANSACTION)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            resp.state = intent.getStringExtra(EXTRA_STATE);
            resp.token = intent.getStringExtra(EXTRA_TOKEN);
            handler.onResp(resp);
            return true;
        }
    }
}
