/*
 * Opens a community link from a thread inside the app and checks the web page screen it leads to.
 * The thread's WebViewClient is handed a tap on the link, and the test builds the activity that
 * the tap started. From there it plays the page's own script by calling the share JavaScript
 * interface through reflection. That call must come before the share menu item can be used, and
 * the copy-link entry is then checked against the clipboard. Last, a link to another site is
 * checked to leave for an outside viewer.
 */
package com.solvilix.community.activity;

import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.reader.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A community web page opened in the app from a link in a thread, with its share menu. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own TestServer
     * object.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void communityLinkOpensInAppAndThePageSetsWhatIsShared() throws Exception {
        // The thread screen is opened only after signing in as the reader account.
        logIn("reader", "reader123");
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
                TopicDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 1, "")).setup().get();
        WebView thread = (WebView) detail.findViewById(R.id.html);
        // Robolectric renders no page, so the link tap is made by calling the thread WebView's
        // client directly with the link's URL.
        shadowOf(thread).getWebViewClient().shouldOverrideUrlLoading(thread, "http://www.wordsite.example/camp/cheer_squad/");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The community link has to start the in-app web page screen, not a browser.
        assertEquals(SolvilixWebPageActivity.class.getName(), intent.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.html);
        // The page adds the source=android query to the link it was given before loading it.
        assertEquals("http://www.wordsite.example/camp/cheer_squad/?source=android", shadowOf(web).getLastLoadedUrl());
        // The options menu is created later than setup() returns, so the test waits for it before
        // reading it.
        waitUntil(() -> shadowOf(page).getOptionsMenu() != null);
        // Until the page has said what to share, the share item stays hidden.
        assertFalse(shadowOf(page).getOptionsMenu().findItem(R.id.share).isVisible());

        // the page's script tells what to share
        Object share = shadowOf(web).getJavascriptInterface("solvilixShare");
        java.lang.reflect.Method set = share.getClass().getMethod("setShareConfig", String.class);
        // The interface object's class need not be public, so without setAccessible the invoke
        // could be refused even though getMethod found a public method.
        set.setAccessible(true);
        set.invoke(share, "{\"title\":\"加油团\",\"url\":\"http://www.wordsite.example/camp/cheer_squad/\",\"weibo\":true}");
        // Setting the share config is what makes the share item appear.
        waitUntil(() -> shadowOf(page).getOptionsMenu().findItem(R.id.share).isVisible());

        shadowOf(page).clickMenuItem(R.id.share);
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The copy-link entry is the last row of the share popup, and its label is that row's last
        // child.
        ViewGroup copy = (ViewGroup) items.getChildAt(items.getChildCount() - 1);
        assertEquals("复制链接", ((TextView) copy.getChildAt(copy.getChildCount() - 1)).getText().toString());
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the path is checked, so a different host or an added query would still pass.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/camp/cheer_squad/"));

        // a page of another site opens in the browser, not here with the page's script objects
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page"));
        // Returning true at the previous step means the app handled the URL itself, and the
        // handling started an ACTION_VIEW intent for it.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/page", browser.getDataString());
    }
}
