/*
 * Exercises the featured-article flow against the TestServer: the list, one article, its comment
 * list, the comment writer and the list of replies to the user's own comments. These screens open
 * one another for a result. Robolectric does not launch them, so the helpers take the intent the
 * previous screen recorded, build the next activity from it and, where the result matters, hand it
 * back with receiveResult. Data loads asynchronously, so each step waits on a visible sign, such
 * as an adapter count or a hidden loading view, before asserting.
 */
package com.solvilix.community.activity;

import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.FootprintArticlePage;
import com.solvilix.community.model.FootprintComment;
import com.solvilix.reader.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The weekly featured articles (精选): the list, one article, favour, comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class FootprintTest {

    @Rule
    public TestServer server = new TestServer();

    /** Opens the list as the community tab's 精选 entry does. */
    private static ListView openList() {
        // Every call logs in as reader again, so each list or article opened here is seen by that
        // account.
        logIn("reader", "reader123");
        Activity list = Robolectric.buildActivity(FootprintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FootprintActivity.class)).setup().get();
        ListView view = (ListView) list.findViewById(R.id.list);
        // The adapter's count includes footer rows (listShowsTheNewestArticleFirst subtracts
        // them), so the wait asks for more than one row rather than more than zero.
        waitUntil(() -> view.getAdapter().getCount() > 1);
        return view;
    }

    /** Opens an article from the list, as a tap on its row does. */
    private static FootprintDetailsActivity openArticle(int row) {
        ListView list = openList();
        // The tap starts the details screen for a result. The test then builds that screen itself
        // from the recorded intent.
        list.performItemClick(list.getChildAt(row), row, 0);
        ShadowActivity.IntentForResult next = shadowOf((Activity) list.getContext()).getNextStartedActivityForResult();
        FootprintDetailsActivity details = Robolectric.buildActivity(FootprintDetailsActivity.class, next.intent).setup().get();
        // The loading view is hidden once the article has arrived. Fields read before that would
        // still be empty.
        waitUntil(() -> details.findViewById(R.id.loading).getVisibility() == View.GONE);
        return details;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static FootprintCommentActivity openComments(FootprintDetailsActivity details) {
        details.findViewById(R.id.comments).performClick();
        Intent intent = shadowOf(details).getNextStartedActivityForResult().intent;
        FootprintCommentActivity comments = Robolectric.buildActivity(FootprintCommentActivity.class, intent).setup().get();
        ListView list = (ListView) comments.findViewById(R.id.list);
        // Row 0 is the count row, and the article starts with 2 comments, so more than two rows
        // means both comments are in.
        waitUntil(() -> list.getAdapter().getCount() > 2);
        return comments;
    }

    @Test
    public void listShowsTheNewestArticleFirst() {
        ListView list = openList();
        FootprintArticlePage.Article first = (FootprintArticlePage.Article) list.getAdapter().getItem(0);
        assertEquals("如何高效地精读一篇文章", first.title);
        // Removing the footer rows leaves the two articles the server holds, newest first.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void articleShowsItsTextAndCounts() {
        // Row 1 is article id 1, which starts with 1 favour and 2 comments.
        FootprintDetailsActivity details = openArticle(1);
        assertEquals("坚持阅读的第一百天", text(details, R.id.title));
        assertEquals("1 赞", text(details, R.id.favor));
        assertEquals("2 评论", text(details, R.id.comments));
        // The body goes into the WebView as HTML data, not as a URL, so the check reads the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf((android.webkit.WebView) details.findViewById(R.id.html))
                .getLastLoadDataWithBaseURL().data.contains("一百天前"));
    }

    @Test
    public void favourCountsOnceAndStays() {
        FootprintDetailsActivity details = openArticle(1);
        details.findViewById(R.id.favor).performClick();
        // The count changes from 1 to 2 only after the server answers, hence the wait.
        waitUntil(() -> text(details, R.id.favor).equals("2 赞"));

        // Reopening loads the article again, so "2 赞" here shows the server kept the favour. The
        // second tap's toast is read with no wait, so the screen refuses it from state it already
        // holds.
        FootprintDetailsActivity again = openArticle(1);
        assertEquals("2 赞", text(again, R.id.favor));
        again.findViewById(R.id.favor).performClick();
        assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weeklyNotificationOpensTheLatestArticle() {
        logIn("reader", "reader123");
        Activity details = Robolectric.buildActivity(FootprintDetailsActivity.class,
                FootprintDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        waitUntil(() -> details.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("如何高效地精读一篇文章", text(details, R.id.title));
    }

    @Test
    public void shareCopiesTheArticleLink() {
        FootprintDetailsActivity details = openArticle(1);
        shadowOf(details).clickMenuItem(R.id.share);
        // The share menu item shows a popup window, and its content view holds one child per share
        // choice.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.getChildAt(items.getChildCount() - 1).performClick(); // 复制链接
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the article's full address on the server's base URL, with id 1 for
        // the row opened.
        assertEquals(server.server.getBaseUrl() + "footprints/article/1/",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void newCommentGoesToTheTopOfTheComments() {
        FootprintCommentActivity comments = openComments(openArticle(1));
        comments.findViewById(R.id.new_comment).performClick();
        Intent intent = shadowOf(comments).getNextStartedActivityForResult().intent;
        Activity writer = Robolectric.buildActivity(FootprintNewCommentActivity.class, intent).setup().get();
        ((EditText) writer.findViewById(R.id.content)).setText("收藏了，明天开始。");
        // Nine characters typed leave 491, so the writer allows 500 characters in all.
        assertEquals("491", text(writer, R.id.remaining_count));
        writer.findViewById(R.id.send).performClick();
        waitUntil(writer::isFinishing);
        // Robolectric does not pass results between separately built activities, so the writer's
        // result is delivered by hand. The assertion below runs with no wait, so the list adds the
        // comment from this result.
        shadowOf(comments).receiveResult(intent, shadowOf(writer).getResultCode(), shadowOf(writer).getResultIntent());
        ListView list = (ListView) comments.findViewById(R.id.list);
        // row 0 is the count
        assertEquals("收藏了，明天开始。", ((FootprintComment.Comment) list.getAdapter().getItem(1)).content);

        FootprintDetailsActivity reopened = openArticle(1);
        // The server now counts 3 comments, one more than the 2 the article started with.
        assertEquals("3 评论", text(reopened, R.id.comments));
    }

    @Test
    public void emptyCommentIsNotSent() {
        FootprintCommentActivity comments = openComments(openArticle(1));
        comments.findViewById(R.id.new_comment).performClick();
        Intent intent = shadowOf(comments).getNextStartedActivityForResult().intent;
        Activity writer = Robolectric.buildActivity(FootprintNewCommentActivity.class, intent).setup().get();
        ((EditText) writer.findViewById(R.id.content)).setText("   ");
        writer.findViewById(R.id.send).performClick();
        // Three spaces count as empty content: the toast appears at once and the writer stays
        // open.
        assertEquals(writer.getString(R.string.biz_text_reply_content_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(!writer.isFinishing());
    }

    @Test
    public void replyingToACommentReachesItsAuthor() {
        FootprintCommentActivity comments = openComments(openArticle(1));
        ListView list = (ListView) comments.findViewById(R.id.list);
        // the newest comment, alice's, is row 1; its reply button opens the reply bar
        View row = list.getAdapter().getView(1, null, list);
        // The row is built directly by the adapter. Its reply button opens the reply bar on the
        // comment screen, and the bar's hint names the comment's author.
        row.findViewById(R.id.img_reply).performClick();
        EditText input = (EditText) comments.findViewById(R.id.comment_input);
        assertEquals("回复 爱丽丝:", input.getHint().toString());
        input.setText("谢谢鼓励！");
        comments.findViewById(R.id.send).performClick();
        waitUntil(() -> "回复成功!".equals(ShadowToast.getTextOfLatestToast()));

        // alice now finds the reply among the replies to her comments
        logIn("alice", "alice123");
        // The session now belongs to the comment's author, so this screen lists replies to that
        // account's comments, and row 0 is the reply just sent.
        Activity replies = Robolectric.buildActivity(FootprintReplyedCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FootprintReplyedCommentActivity.class)).setup().get();
        ListView replyList = (ListView) replies.findViewById(R.id.list);
        waitUntil(() -> replyList.getAdapter().getCount() > 0);
        View reply = replyList.getAdapter().getView(0, null, replyList);
        assertEquals("谢谢鼓励！", ((TextView) reply.findViewById(R.id.content)).getText().toString());
        // Each reply row also names the article its comment belongs to.
        assertEquals("坚持阅读的第一百天", ((TextView) reply.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void repliesToMyCommentsOpenTheArticlesComments() {
        // The reader account already has a reply to one of its comments in the server's data, so
        // the list is not empty.
        logIn("reader", "reader123");
        Activity replies = Robolectric.buildActivity(FootprintReplyedCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FootprintReplyedCommentActivity.class)).setup().get();
        ListView list = (ListView) replies.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        View reply = list.getAdapter().getView(0, null, list);
        assertEquals("一起加油。", ((TextView) reply.findViewById(R.id.content)).getText().toString());
        reply.findViewById(R.id.title).performClick();
        Intent next = shadowOf(replies).getNextStartedActivity();
        assertEquals(FootprintCommentActivity.class.getName(), next.getComponent().getClassName());
        // The title tap opens that article's comment list. The article id travels as the
        // article_id extra, and the -1 default would show if it were missing.
        assertEquals(1, next.getLongExtra("article_id", -1));
    }
}
