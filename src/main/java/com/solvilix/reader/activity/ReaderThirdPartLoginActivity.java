/*
 * Base activity for WeChat and Weibo login. For Weibo, authorize sets a waiting flag so the next
 * activity result is passed to the Weibo helper, and its listener can call launchThirdPartLogin
 * with the token. For WeChat, an auth request goes to the WeChat app, and a token comes back by
 * local broadcast to LoginAuthReceiver. Both paths start ThirdPartLoginActivity for REQUEST_LOGIN,
 * and a RESULT_OK opens the finishing screen and closes this one.
 */
package com.solvilix.reader.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.solvilix.community.sns.ThirdPartLoginActivity;
import com.solvilix.community.sns.WeChatConstants;
import com.solvilix.community.sns.WeiboAuthHelper;
import com.solvilix.util.WxAppIds;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ReaderThirdPartLoginActivity extends ReaderActivity {

    /**
     * The local broadcast action, carrying a "token" extra, that ends a WeChat login.
     */
    private final static String WEIXIN_LOGIN_ACTION = "weixin-login-auth";

    public static final int REQUEST_LOGIN = 33;

    protected IWXAPI wxApi;
    private WeiboAuthHelper snsHelper;
    private LoginAuthReceiver loginAuthReceiver;

    /**
     * True only between a Weibo authorize call and the next activity result, so other results are
     * not passed to the Weibo helper.
     */
    private boolean waiting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initSnsHelper();
        initWeixinApi();

        loginAuthReceiver = new LoginAuthReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WEIXIN_LOGIN_ACTION);
        // Registered here and unregistered in onDestroy, so tokens are received only while this
        // activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginAuthReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginAuthReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked first, so a finished third-party login ends this screen whatever the waiting
        // flag says; the new session is taken up by the finishing screen.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            startActivity(new Intent(this, ReaderThirdPartLoginFinishedActivity.class));
            setResult(RESULT_OK);
            finish();
            return;
        }

        if (waiting) {
            waiting = false;
            snsHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void startWeiboLogin() {
        waiting = true;
        snsHelper.authorize();
    }

    protected void startWeixinLogin() {
        // Clears any pending Weibo wait, so a later activity result is not taken for a Weibo
        // reply.
        waiting = false;
        SendAuth.Req req = new SendAuth.Req();
        req.transaction = WeChatConstants.loginTransactionId();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        wxApi.sendReq(req);
    }

    protected boolean isWeixinAvailable() {
        // Both checks guard against a missing API object; subclasses use these checks to hide the
        // login buttons.
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    protected boolean isWeiboAvailable() {
        return snsHelper != null && snsHelper.isWeiboAppInstalled();
    }

    private void initWeixinApi() {
        wxApi = WXAPIFactory.createWXAPI(this, WxAppIds.getWxAppId(this));
        // The same app id is used to create the API object and to register it before any request
        // is sent.
        wxApi.registerApp(WxAppIds.getWxAppId(this));
    }

    private void initSnsHelper() {
        snsHelper = new WeiboAuthHelper(this, new ReaderWeiboLoginListener(this));
    }

    /**
     * Package-visible entry for the Weibo path; the token and uid are passed on to
     * ThirdPartLoginActivity.
     */
    void launchThirdPartLogin(Oauth2AccessToken accessTokenInfo) {
        Intent intent = ThirdPartLoginActivity.createWeiboIntent(this, accessTokenInfo.getToken(), accessTokenInfo.getUid());
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    private void launchThirdPartLoginWithToken(String token) {
        Intent intent = ThirdPartLoginActivity.createWeixinIntent(this, token);
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    private class LoginAuthReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WEIXIN_LOGIN_ACTION.equals(intent.getAction())) {
                String accessToken = intent.getStringExtra("token");
                launchThirdPartLoginWithToken(accessToken);
            }
        }
    }
}
