/*
 * Robolectric tests that drive the help-and-feedback screen through its three pager tabs: the FAQ
 * at index 0, help categories at 1, and the user's feedback threads at 2. Each test signs in and
 * opens a tab through openFeedback. It then waits with waitUntil for views to fill from the
 * TestServer rule's data, and opens each follow-up screen with start() from the intent that
 * started() reads back off the previous screen. The counts and strings asserted, such as two FAQ
 * rows, two categories and two existing threads, depend on what that server returns.
 */
package com.solvilix.community.feedback;

import static com.solvilix.community.Screens.idle;
import static com.solvilix.community.Screens.pickPictures;
import static com.solvilix.community.Screens.signedIn;
import static com.solvilix.community.Screens.start;
import static com.solvilix.community.Screens.started;
import static com.solvilix.community.Screens.waitForToast;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.community.activity.DeviceImages;
import com.solvilix.community.model.Feedback;
import com.solvilix.reader.TestServer;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 帮助与反馈: the FAQ and its search, help articles, and the user's feedback threads. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    /**
     * A JUnit rule field, so a new TestServer is made for each test method; the screenshot test
     * reads its base URL to build the expected picture link.
     */
    @Rule
    public TestServer server = new TestServer();

    /** The mine page's 帮助与反馈 row opens it with a plain intent. */
    private static FeedbackActivity openFeedback(int tab) {
        // Runs before the screen is started, so the screen is already signed in when it builds its
        // tabs.
        signedIn();
        FeedbackActivity feedback = start(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        ((ViewPager) feedback.findViewById(R.id.pager)).setCurrentItem(tab);
        idle();
        return feedback;
    }

    /**
     * Waits until the threads tab holds exactly count rows; for example, 2 before a send and 3
     * after one more is stored.
     */
    private static ListView myFeedbacks(FeedbackActivity feedback, int count) {
        ListView list = (ListView) feedback.findViewById(R.id.feedback_list);
        waitUntil(() -> list.getAdapter().getCount() == count);
        return list;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The FAQ list's row 0 opens a question-and-answer screen, while row 1 only starts a help
     * article, named by its slug extra.
     */
    @Test
    public void faqAnswersAndSearch() {
        FeedbackActivity feedback = openFeedback(0);
        ListView list = (ListView) feedback.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // No row view is passed, only position and id.
        list.performItemClick(null, 0, 0);
        FAQDetailActivity answer = start(FAQDetailActivity.class, started(feedback, FAQDetailActivity.class));
        assertEquals("如何修改昵称？", text(answer, R.id.title));
        assertEquals("在 设置 → 账号设置 中修改昵称。", text(answer, R.id.content).trim());
        list.performItemClick(null, 1, 1);
        assertEquals("checkin-rules", started(feedback, HelpDetailActivity.class).getStringExtra("slug"));

        EditText search = (EditText) feedback.findViewById(R.id.search);
        search.setText("补打卡");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The summary view shows once results arrive; row 0 of the same list then opens the
        // matching article, so the list now holds search results.
        waitUntil(() -> feedback.findViewById(R.id.text_search).isShown());
        assertEquals("为你找到相关结果为1个", text(feedback, R.id.text_search));
        list.performItemClick(null, 0, 0);
        assertEquals("checkin-makeup", started(feedback, HelpDetailActivity.class).getStringExtra("slug"));
    }

    @Test
    public void helpCategoriesOpenTheirArticles() {
        // Tab 1 builds one child per category; the second one's container begins with the 打卡规则
        // row.
        FeedbackActivity feedback = openFeedback(1);
        ViewGroup categories = (ViewGroup) feedback.findViewById(R.id.help_category);
        waitUntil(() -> categories.getChildCount() == 2);
        ViewGroup checkin = (ViewGroup) categories.getChildAt(1).findViewById(R.id.container);
        assertEquals("打卡规则", ((TextView) checkin.getChildAt(0).findViewById(R.id.subTitle)).getText().toString());
        checkin.getChildAt(0).performClick();
        HelpDetailActivity article = start(HelpDetailActivity.class, started(feedback, HelpDetailActivity.class));
        WebView web = (WebView) article.findViewById(R.id.html);
        // The article body goes to loadDataWithBaseURL as HTML, and the shadow keeps the last such
        // call for the check below.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>每天完成阅读任务后即可打卡。</p>"));
    }

    @Test
    public void sentFeedbackWithAScreenshotIsListedWithMyOthers() throws Exception {
        DeviceImages.install(1);
        FeedbackActivity feedback = openFeedback(2);
        // Waiting for the two existing threads first means the later count of 3 proves exactly one
        // was added.
        myFeedbacks(feedback, 2);
        feedback.findViewById(R.id.new_feedback).performClick();
        FeedbackNewActivity form = start(FeedbackNewActivity.class, started(feedback, FeedbackNewActivity.class));
        ((EditText) form.findViewById(R.id.content)).setText("希望能调整字体大小。");
        // Tapping photo and then picking one picture must leave one thumbnail in container_image.
        form.findViewById(R.id.photo).performClick();
        pickPictures(form, 1);
        assertEquals(1, ((ViewGroup) form.findViewById(R.id.container_image)).getChildCount());
        // Sending is the form's menu item, whose id is also new_feedback; success shows the toast
        // and finishes the form.
        shadowOf(form).clickMenuItem(R.id.new_feedback);
        assertEquals(form.getString(R.string.biz_text_send_success), waitForToast());
        assertTrue(form.isFinishing());

        // A freshly opened screen reloads the list, so the new thread is read back from the
        // server.
        ListView list = myFeedbacks(openFeedback(2), 3);
        // An unread reply first, then the newest, which carries the uploaded picture.
        assertEquals("书架上的书有时加载很慢。", ((Feedback) list.getAdapter().getItem(0)).content);
        // The stored text is the typed content, a blank line, then a Markdown image link to the
        // uploaded file, e.g. "希望能调整字体大小。\n\n![…](<base>media/image/1.jpg)".
        String sent = ((Feedback) list.getAdapter().getItem(1)).content;
        assertTrue(sent, sent.startsWith("希望能调整字体大小。\n\n![")
                && sent.endsWith("](" + server.server.getBaseUrl() + "media/image/1.jpg)"));
    }

    @Test
    public void replyingInAFeedbackConversationKeepsTheReply() throws Exception {
        FeedbackActivity feedback = openFeedback(2);
        myFeedbacks(feedback, 2).performItemClick(null, 0, 0);
        // The intent is kept so the same thread can be reopened after replying.
        Intent intent = started(feedback, FeedbackReplyActivity.class);
        FeedbackReplyActivity conversation = start(FeedbackReplyActivity.class, intent);
        ((EditText) conversation.findViewById(R.id.reply_input)).setText("更新后快多了，谢谢！");
        conversation.findViewById(R.id.reply_send).performClick();
        assertEquals("发送成功", waitForToast());

        // A second screen built from the same intent shows whether the reply was stored.
        FeedbackReplyActivity reopened = start(FeedbackReplyActivity.class, intent);
        WebView web = (WebView) reopened.findViewById(R.id.html);
        waitUntil(() -> "file:///android_asset/feedback/feedback.html".equals(shadowOf(web).getLastLoadedUrl()));
        // The page it loads ships in the app's assets and draws the conversation.
        try (java.io.InputStream page = reopened.getAssets().open("feedback/feedback.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("function convert(replies, scrollToBottom, nightMode)"));
        }
        // Robolectric does not run the page, so the test calls onPageFinished itself; the screen
        // then loads a URL carrying the conversation, read back below.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        String rendered = shadowOf(web).getLastLoadedUrl();
        assertTrue(rendered, rendered.contains("感谢反馈，我们正在优化。") && rendered.contains("更新后快多了，谢谢！"));
        // The reader's own entries are labelled 我.
        assertEquals(3, rendered.split("\"replier_name\":\"我\"|\"replierName\":\"我\"").length);
        // Reading it cleared the unread mark.
        assertTrue(!((Feedback) myFeedbacks(openFeedback(2), 2).getAdapter().getItem(0)).readStatus);
    }

    @Test
    public void closedFeedbackTakesNoReplyAndBlankFeedbackIsNotSent() {
        FeedbackActivity feedback = openFeedback(2);
        // Row 1 is a closed thread; its reply footer's parent view is hidden.
        myFeedbacks(feedback, 2).performItemClick(null, 1, 1);
        FeedbackReplyActivity closed = start(FeedbackReplyActivity.class, started(feedback, FeedbackReplyActivity.class));
        assertEquals(android.view.View.GONE, closed.replyFooter.getParentView().getVisibility());

        // This form is opened straight from an intent, not through the new_feedback button.
        FeedbackNewActivity form = start(FeedbackNewActivity.class, new Intent(feedback, FeedbackNewActivity.class));
        ((EditText) form.findViewById(R.id.content)).setText("   ");
        shadowOf(form).clickMenuItem(R.id.new_feedback);
        // The toast is read at once, without waiting, so it must be shown during the click itself.
        assertEquals("请填写内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());

        EditText search = (EditText) feedback.findViewById(R.id.search);
        // A query with no match shows no_result, and the summary reads 找不到相关搜索.
        search.setText("退款");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> feedback.findViewById(R.id.no_result).isShown());
        assertEquals("找不到相关搜索", text(feedback, R.id.text_search));
    }
}
