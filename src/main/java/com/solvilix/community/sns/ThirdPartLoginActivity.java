package com.solvilix.community.sns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.loopj.android.http.PersistentCookieStore;
import com.solvilix.base.BaseApplication;
import com.solvilix.base.DefaultActivity;
import com.solvilix.community.R;
import com.solvilix.net.ApiModel;
import com.solvilix.widget.IndicatorWrapper;

import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Trades a Weibo or WeChat token for the app's own session. The server's login page is opened in
 * a WebView with the token; once the server redirects to {@link #CALLBACK_URL} the session
 * cookies are copied into the app's cookie store and the screen finishes with RESULT_OK. Backing
 * out leaves RESULT_CANCELED. Page events are handled by {@link ThirdPartLoginWebClient}.
 */
public class ThirdPartLoginActivity extends DefaultActivity {

    /**
     * Only pages of the api server are loaded in the WebView. Read from ApiModel.BASE_URL when the
     * screen opens.
     */
    static String INTERNAL_URL_PREFIX;

    /**
     * Where the server redirects once the token has been accepted and the session set.
     */
    static String CALLBACK_URL;

    private static final String EXTRA_PROVIDER = "provider";
    private static final String EXTRA_TOKEN = "token";
    private static final String EXTRA_UID = "uid";

    private static final String PROVIDER_WEIBO = "weibo";
    private static final String PROVIDER_WEIXIN = "weixin";

    WebView webView;
    IndicatorWrapper progressView;
    String loginUrl;
    int reloadCount = 0;
    boolean callbackHandled = false;

    public static Intent createWeiboIntent(Context context, String token, String uid) {
        Intent intent = new Intent(context, ThirdPartLoginActivity.class);
        intent.putExtra(EXTRA_PROVIDER, PROVIDER_WEIBO);
        intent.putExtra(EXTRA_TOKEN, token);
        intent.putExtra(EXTRA_UID, uid);
        return intent;
    }

    public static Intent createWeixinIntent(Context context, String token) {
        Intent intent = new Intent(context, ThirdPartLoginActivity.class);
        intent.putExtra(EXTRA_PROVIDER, PROVIDER_WEIXIN);
        intent.putExtra(EXTRA_TOKEN, token);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String provider = getIntent().getStringExtra(EXTRA_PROVIDER);
        String token = getIntent().getStringExtra(EXTRA_TOKEN);
        // Without a token there is nothing to trade: the caller sees RESULT_CANCELED.
        if (TextUtils.isEmpty(provider) || TextUtils.isEmpty(token)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        INTERNAL_URL_PREFIX = ApiModel.BASE_URL;
        CALLBACK_URL = INTERNAL_URL_PREFIX + "account/thirdparty/callback/";
        setContentView(R.layout.activity_third_part_login);
        webView = (WebView) findViewById(R.id.third_part_login_web);
        progressView = (IndicatorWrapper) findViewById(R.id.third_part_login_progress);

        loginUrl = buildLoginUrl(provider, token, getIntent().getStringExtra(EXTRA_UID));
        CookieManager.getInstance().setAcceptCookie(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ThirdPartLoginWebClient(this));
        webView.loadUrl(loginUrl);
    }

    static String buildLoginUrl(String provider, String token, String uid) {
        Uri.Builder builder = Uri.parse(INTERNAL_URL_PREFIX + "account/" + provider + "/login/").buildUpon()
                .appendQueryParameter("access_token", token);
        if (!TextUtils.isEmpty(uid)) {
            builder.appendQueryParameter("uid", uid);
        }
        return builder.build().toString();
    }

    /**
     * Called once, when the server has redirected to the callback: the login succeeded.
     */
    void handleCallbackUrl(String url) {
        copySessionCookies(url);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The WebView holds the new session; the api client shares it through the application's
     * cookie store. Skipped while the application has no store.
     */
    private void copySessionCookies(String url) {
        if (!(getApplication() instanceof BaseApplication)) {
            return;
        }
        PersistentCookieStore store = ((BaseApplication) getApplication()).getCookieStore();
        String cookies = CookieManager.getInstance().getCookie(url);
        if (store == null || cookies == null) {
            return;
        }
        String host = Uri.parse(url).getHost();
        for (String pair : cookies.split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            BasicClientCookie cookie = new BasicClientCookie(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            cookie.setDomain(host);
            cookie.setPath("/");
            store.addCookie(cookie);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
