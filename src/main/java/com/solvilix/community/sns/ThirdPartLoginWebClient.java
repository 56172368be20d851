/*
 * Watches the login WebView of ThirdPartLoginActivity. Each page start shows its progress view,
 * and each finish hides it, except when the login page arrives without a csrftoken cookie; then
 * that page is reloaded. Every navigation is intercepted here, and the callback URL reaches the
 * activity once, guarded by callbackHandled.
 */
package com.solvilix.community.sns;

import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.commons.lang.StringUtils;

class ThirdPartLoginWebClient extends WebViewClient {

    final ThirdPartLoginActivity activity;

    ThirdPartLoginWebClient(ThirdPartLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.log("onPageStarted url: " + url);
        activity.progressView.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.log("onPageFinished url: " + url);
        // 登录页加载完成但还没有 csrftoken 时重新加载，最多重试5次
        String cookieString = CookieManager.getInstance().getCookie(url);
        if (StringUtils.equals(activity.loginUrl, url) && !StringUtils.contains(cookieString, "csrftoken")) {
            // The post-increment compares before counting, so counts 0 to 4 reload (five reloads
            // at most); on the sixth such finish the progress view is hidden instead.
            if (activity.reloadCount++ < 5) activity.webView.loadUrl(activity.loginUrl);
            else activity.progressView.hide();
        } else {
            activity.progressView.hide();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.log("onRedirected url: " + url);
        if (url.equals(ThirdPartLoginActivity.CALLBACK_URL) && !activity.callbackHandled) {
            activity.callbackHandled = true;
            activity.handleCallbackUrl(url);
        }
        if (url.startsWith(ThirdPartLoginActivity.INTERNAL_URL_PREFIX)) {
            activity.webView.loadUrl(url);
        }
        // Returning true stops the WebView from loading anything itself; only URLs with the
        // internal prefix are loaded, through loadUrl.
        return true;
    }
}
