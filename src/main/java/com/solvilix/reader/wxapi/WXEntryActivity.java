package com.solvilix.reader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.solvilix.community.sns.WeChatConstants;
import com.solvilix.util.WxAppIds;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with its answer. An accepted login request is handed to the waiting
 * log-in screen as the local broadcast "weixin-login-auth" with the token; the screen shows
 * nothing and closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, WxAppIds.getWxAppId(this));
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && resp.transaction != null && resp.transaction.startsWith(WeChatConstants.LOGIN_PREFIX)) {
            Intent intent = new Intent("weixin-login-auth");
            intent.putExtra("token", ((SendAuth.Resp) resp).token);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }
}
