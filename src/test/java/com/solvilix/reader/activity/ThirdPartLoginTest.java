/*
 * Checks signing in through WeChat and Weibo from end to end: the log-in button, the SDK answer,
 * the trading page that turns the SDK token into a server session, and the home screen. Each test
 * marks its SDK as installed through a static setter, and @After resets both. logInWith does the
 * WebView's part itself: it requests the trading URL, copies the cookies into CookieManager, and
 * passes the redirect target to the page's WebViewClient, so the app's own code sees the outcome a
 * browser would give it.
 */
package com.solvilix.reader.activity;

import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.solvilix.account.AccountManager;
import com.solvilix.community.sns.AccountCompleteActivity;
import com.solvilix.community.sns.ThirdPartLoginActivity;
import com.solvilix.model.User;
import com.solvilix.reader.TestServer;
import com.solvilix.reader.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Logging in with WeChat or Weibo: the token is traded for a session on the server's page. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartLoginTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * installed is a static field in both SDK classes, so without this reset it would outlive the
     * test.
     */
    @After
    public void uninstall() {
        WXAPIFactory.setInstalled(false);
        SsoHandler.setInstalled(false);
    }

    /**
     * Taps the button on the log-in screen and follows the app to the home screen; Robolectric's
     * WebView loads nothing, so the test loads the trading page as the WebView would and reports
     * its redirect to the screen's web client. Returns the signed-in user.
     */
    private static User logInWith(int button) throws IOException {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        // Peeked rather than taken, because only a WeChat start needs handling here; otherwise the
        // queue is left for the trading page below.
        Intent answer = shadowOf(login).peekNextStartedActivity();
        if (answer != null && answer.getComponent().getClassName().equals(WXEntryActivity.class.getName())) {
            Robolectric.buildActivity(WXEntryActivity.class, shadowOf(login).getNextStartedActivity()).setup();
            // Idling the main looper runs the work that WXEntryActivity posted, which lets the app
            // reach the trading step.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric records a start-for-result in both of its queues, so the plain entry is
        // dropped as well, leaving the finished screen as the next plain start.
        ShadowActivity.IntentForResult trade = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ThirdPartLoginActivity.class, trade.intent).setup().get();
        WebView web = (WebView) page.findViewById(com.solvilix.community.R.id.third_part_login_web);
        String url = shadowOf(web).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so that the 302 and its Set-Cookie headers can be read.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        // Index 0 is the status line and has no key, so the scan starts at 1 and stops at the
        // first missing key; each cookie is stored for the trading URL.
        for (int i = 1; connection.getHeaderFieldKey(i) != null; i++) {
            if (connection.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")) {
                CookieManager.getInstance().setCookie(url, connection.getHeaderField(i));
            }
        }
        // Location may be relative, so it is resolved against the trading URL.
        String next = new URL(new URL(url), connection.getHeaderField("Location")).toString();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        assertTrue(page.isFinishing());

        // The page's RESULT_OK is handed back to the log-in screen, which must then finish and
        // start the finished screen.
        shadowOf(login).receiveResult(trade.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        Activity finished = Robolectric.buildActivity(ReaderThirdPartLoginFinishedActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        Intent[] home = new Intent[1];
        waitUntil(() -> (home[0] = shadowOf(finished).getNextStartedActivity()) != null);
        assertEquals("com.solvilix.backhome", home[0].getAction());
        // The user is read only after the home start, once the finished screen has stored it.
        return AccountManager.getUser(finished);
    }

    @Test
    public void weixinLoginEndsHomeAsANewUserWhoMustCompleteTheAccount() throws IOException {
        WXAPIFactory.setInstalled(true);
        User user = logInWith(R.id.account_weixin);
        // A first WeChat user gets a weixin_ name and must complete the account, so the settings
        // account entry must lead to AccountCompleteActivity.
        assertTrue(user.username.startsWith("weixin_"));
        assertTrue(user.changeNeeded);
        // the settings lead the new user to complete the account
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.account_info_container).performClick();
        assertEquals(AccountCompleteActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weiboLoginTwiceIsTheSameUser() throws IOException {
        SsoHandler.setInstalled(true);
        User first = logInWith(R.id.account_weibo);
        User again = logInWith(R.id.account_weibo);
        assertTrue(first.username.startsWith("weibo_"));
        // SsoHandler gives the same uid on every authorization in a run, so both logins must map
        // to one user id.
        assertEquals(first.userId, again.userId);
    }
}
