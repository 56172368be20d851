/*
 * Tests the forum thread screen, whose posts are shown by a packaged HTML page in a WebView. The
 * open helper builds the screen and waits until the page asset is loaded. It then plays the page's
 * part: it reports the load finished and follows the render-finished link, after which the
 * screen's last loaded URL is the convert(...) call carrying the posts. Other page actions, such
 * as a post's reply or edit link, go through follow, and share picks a labelled item from the
 * popup the share menu shows. WeChat's installed flag is static, so the @After method resets it
 * after every test.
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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.sns.WeiboSharing;
import com.solvilix.reader.TestServer;
import com.solvilix.community.widget.Pull2RefreshView;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A thread's page: its posts rendered in the thread page, paging, replying, quoting, editing my
 * reply and sharing. The WebView runs no script here, so the tests play the page's part: they
 * finish its load and follow the links its posts carry.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {

    /**
     * The packaged page the screen loads first; the rendered posts later replace it as the last
     * loaded URL.
     */
    private static final String THREAD_PAGE = "file:///android_asset/community/thread.html";
    private static final String PAGE = "shanbaycommunity://www.solvilix.com";

    @Rule
    public TestServer server = new TestServer();

    @After
    public void noWeChat() {
        // setInstalled is static and would carry over into later tests.
        // weChatShareIsHandedToWeChat turns it on.
        WXAPIFactory.setInstalled(false);
    }

    /** Opens a thread as a tap on it in a list does, and waits until its page has rendered. */
    private static TopicDetailActivity open(long threadId, String title, boolean reverse) {
        Context app = RuntimeEnvironment.getApplication();
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
                TopicDetailActivity.newIntent(app, threadId, title, reverse)).setup().get();
        WebView web = webView(detail);
        waitUntil(() -> THREAD_PAGE.equals(shadowOf(web).getLastLoadedUrl()));
        // the page has loaded; the app has it render the posts, and the page says it is done
        shadowOf(web).getWebViewClient().onPageFinished(web, THREAD_PAGE);
        follow(detail, "shanbaycommunity://renderfinish");
        return detail;
    }

    private static WebView webView(Activity detail) {
        return (WebView) detail.findViewById(R.id.html);
    }

    /** What the page was last asked to show: the convert(...) call. */
    private static String rendered(Activity detail) {
        // Posts are rendered with a javascript: URL, so the last loaded URL holds all the post
        // text, and tests search it with contains.
        return shadowOf(webView(detail)).getLastLoadedUrl();
    }

    /** The page follows a link, e.g. a post's 回复 or 编辑. */
    private static void follow(Activity detail, String url) {
        WebView web = webView(detail);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    private static EditText replyInput(Activity detail) {
        return (EditText) detail.findViewById(R.id.reply_input);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the share menu and taps the item with this text. */
    private static void share(Activity detail, String item) {
        shadowOf(detail).clickMenuItem(R.id.share);
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            // Each popup row is a group whose last child is its label. A matching row must also be
            // visible, so a hidden choice fails with a message instead of being clicked silently.
            ViewGroup row = (ViewGroup) items.getChildAt(i);
            if (((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString().equals(item)) {
                assertEquals(item + " offered", View.VISIBLE, row.getVisibility());
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no share item " + item);
    }

    @Test
    public void threadPageShowsItsPosts() {
        logIn("reader", "reader123");
        TopicDetailActivity detail = open(1, "《小王子》读后感", false);

        String page = rendered(detail);
        assertTrue(page.startsWith("javascript:convert("));
        assertTrue(page.contains("读完《小王子》，最喜欢狐狸说的那句话。"));
        assertTrue(page.contains("对，就是这一句。"));
        // After renderfinish the WebView is shown.
        assertEquals(View.VISIBLE, webView(detail).getVisibility());
    }

    @Test
    public void reverseOrderShowsTheLatestPageFirstAndPullsEarlierOnes() {
        logIn("reader", "reader123");
        // Thread 4 opened in reverse order shows its latest page: a recent post is there and the
        // first post is not.
        TopicDetailActivity detail = open(4, "", true);
        assertTrue(rendered(detail).contains("50 个挺合适的。"));
        assertFalse(rendered(detail).contains("我每天背 50 个，大家呢？"));

        Pull2RefreshView pull = (Pull2RefreshView) detail.findViewById(R.id.refresh_root);
        // onRefresh is called directly, as a pull would, to load the earlier page. The page is
        // then rendered again through convert.
        pull.onRefresh();
        waitUntil(() -> rendered(detail).contains("我每天背 50 个，大家呢？"));
        assertTrue(rendered(detail).startsWith("javascript:convert("));
        // all 12 posts are in: nothing more to pull
        assertFalse(pull.isEnabled());
    }

    @Test
    public void quotingAPostAndSendingAddsTheReplyToTheThread() {
        logIn("reader", "reader123");
        TopicDetailActivity detail = open(1, "《小王子》读后感", false);
        // Post 3's reply link opens the reply box with a hint naming that post's author.
        follow(detail, PAGE + "/post/3/reply/");
        assertEquals("回复 爱丽丝:", replyInput(detail).getHint().toString());
        replyInput(detail).setText("谢谢分享！");
        detail.findViewById(R.id.reply_send).performClick();
        // The send goes to the server first, so the test waits for the re-render before checking
        // the success toast.
        waitUntil(() -> rendered(detail).contains("谢谢分享！"));
        assertEquals(detail.getString(R.string.biz_text_send_success), ShadowToast.getTextOfLatestToast());

        // Reopening reads the thread from the server, which shows the reply was stored there.
        TopicDetailActivity reopened = open(1, "《小王子》读后感", false);
        assertTrue(rendered(reopened).contains("谢谢分享！"));
    }

    @Test
    public void emptyReplyIsNotSent() {
        logIn("reader", "reader123");
        TopicDetailActivity detail = open(1, "《小王子》读后感", false);
        follow(detail, PAGE + "/post/1/reply/");
        // Nothing was typed. The empty check runs on the click, so the toast is read with no wait.
        detail.findViewById(R.id.reply_send).performClick();
        assertEquals(detail.getString(R.string.biz_text_reply_content_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyTheServerRefusesKeepsTheBoxOpenWithItsMessage() {
        logIn("reader", "reader123");
        TopicDetailActivity detail = open(1, "《小王子》读后感", false);
        // a post that is not on the page: the box opens without a post to answer
        follow(detail, PAGE + "/post/99/reply/");
        replyInput(detail).setText("回复谁呢");
        detail.findViewById(R.id.reply_send).performClick();
        // The server's refusal text comes back as the toast, and the reply box stays visible
        // afterwards.
        waitUntil(() -> "要回复的帖子不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.reply_frame).getVisibility());
    }

    @Test
    public void editingMyReplyChangesItOnThePageAndOnTheServer() {
        logIn("reader", "reader123");
        TopicDetailActivity detail = open(1, "《小王子》读后感", false);
        follow(detail, PAGE + "/post/2/edit/");
        // The edit link starts the editor for a result, already filled with the post's current
        // text.
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(EditReplyActivity.class, edit).setup().get();
        EditText content = (EditText) editor.findViewById(R.id.content);
        assertTrue(content.getText().toString().startsWith("我也喜欢！"));
        content.setText("我也最喜欢这一句。");
        editor.findViewById(R.id.save).performClick();
        waitUntil(editor::isFinishing);
        // The editor's result is handed back by hand. The page is re-rendered from it, since the
        // check below does not wait.
        shadowOf(detail).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(rendered(detail).contains("我也最喜欢这一句。"));

        TopicDetailActivity reopened = open(1, "《小王子》读后感", false);
        assertTrue(rendered(reopened).contains("我也最喜欢这一句。"));
    }

    @Test
    public void linksTheAppDoesNotRouteOpenInTheBrowser() {
        logIn("reader", "reader123");
        TopicDetailActivity detail = open(1, "《小王子》读后感", false);

        // A mailto link is followed first. Only the https link's intent is then checked: a browser
        // view of that address.
        follow(detail, "mailto:editor@example.org");
        follow(detail, "https://example.org/reading");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/reading", view.getDataString());
    }

    @Test
    public void copyLinkPutsTheThreadLinkOnTheClipboard() {
        logIn("reader", "reader123");
        TopicDetailActivity detail = open(1, "《小王子》读后感", false);
        share(detail, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the thread's full address on the server's base URL.
        assertEquals(server.server.getBaseUrl() + "forum/thread/1/",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void weChatShareIsHandedToWeChat() {
        WXAPIFactory.setInstalled(true);
        logIn("reader", "reader123");
        TopicDetailActivity detail = open(1, "《小王子》读后感", false);
        share(detail, "朋友圈");
        // The share is recorded as WeChat requests, and the first one is checked for the timeline
        // scene, title and link.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests().get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("学友论坛：《小王子》读后感", req.message.title);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("forum/thread/1/"));
    }

    @Test
    public void weiboShareOpensTheComposerWhichAsksWeiboToSignIn() {
        logIn("reader", "reader123");
        TopicDetailActivity detail = open(1, "《小王子》读后感", false);
        share(detail, "微博");
        Intent compose = nextStarted();
        assertEquals(WeiboSharing.class.getName(), compose.getComponent().getClassName());
        Activity weibo = Robolectric.buildActivity(WeiboSharing.class, compose).setup().get();
        String text = ((EditText) weibo.findViewById(R.id.weibo_content)).getText().toString();
        // The composer opens pre-filled with a hashtag, the thread title and then the thread link.
        assertTrue(text.startsWith("#学友论坛# 《小王子》读后感 http"));
        // Sharing asks Weibo to sign in first, and the cancelled sign-in shows its toast at once.
        weibo.findViewById(R.id.weibo_share).performClick();
        // the stand-in Weibo ends every sign-in as cancelled
        assertEquals("授权取消!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qzoneShareIsHandedToQq() {
        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // A package with QQ's name is installed before the screen opens so that the QQ空间 item is
        // offered. share fails on a hidden row.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        logIn("reader", "reader123");
        TopicDetailActivity detail = open(1, "《小王子》读后感", false);
        share(detail, "QQ空间");
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent is addressed to that package, and its text carries the thread link.
        assertEquals("com.tencent.mobileqq", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("forum/thread/1/"));
    }
}
