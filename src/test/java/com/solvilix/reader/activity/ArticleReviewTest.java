/*
 * Tests the reviews screen that opens after an article is finished, and the screen for writing
 * one's own review. openReviews reaches the reviews as the user does, by finishing article 101.
 * row finds a review's list row by its text, so votes and vote can read and tap the count on that
 * row. Several tests open the reviews again to check that the server kept a vote or review, not
 * only the screen. The writing test keeps a draft across a destroyed screen, then sends the review
 * and hands the result back to the reviews screen.
 */
package com.solvilix.reader.activity;

import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static com.solvilix.reader.activity.ReadingScreens.app;
import static com.solvilix.reader.activity.ReadingScreens.findText;
import static com.solvilix.reader.activity.ReadingScreens.nextStarted;
import static com.solvilix.reader.activity.ReadingScreens.open;
import static com.solvilix.reader.activity.ReadingScreens.openArticle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvilix.community.checkin.CheckinActivity;
import com.solvilix.community.sns.WeiboSharing;
import com.solvilix.reader.TestServer;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** An article's reviews (R25): the list, my time, votes and sharing; writing my review (R26). */
@RunWith(RobolectricTestRunner.class)
public class ArticleReviewTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Alice's review of article 101: the row voted on, and the text alice finds in her editor.
     */
    private static final String ALICE_REVIEW =
            "The drawing of the snake made me smile. Grown-ups really do need explanations.";

    /** The reviews of article 101, as its finished reading screen opens them. */
    private static ArticleReviewActivity openReviews() {
        ExtensiveReadingActivity reading = openArticle(101);
        // Finishing the article starts the reviews screen, and open builds that screen from the
        // started intent.
        reading.findViewById(R.id.btn_finish).performClick();
        ArticleReviewActivity reviews = open(ArticleReviewActivity.class, nextStarted(reading));
        // page moving past 1 is taken as the first page of reviews having loaded. The extra idle
        // lets the list lay out its rows so that findText can see them.
        waitUntil(() -> reviews.page > 1);
        shadowOf(Looper.getMainLooper()).idle();
        return reviews;
    }

    /** The shown row of the review with this text. */
    private static View row(ArticleReviewActivity screen, String review) {
        ListView list = (ListView) screen.findViewById(R.id.review_list);
        // In a ListView only laid-out rows are child views; the assert message names the review
        // that was not found.
        TextView content = findText(list, review);
        assertNotNull("review not shown: " + review, content);
        View row = content;
        // Climbs from the text to the list's direct child, the row, so callers can reach the vote
        // views inside it.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * A review with no votes shows an empty count, and one vote shows "1".
     */
    private static String votes(ArticleReviewActivity screen, String review) {
        return ((TextView) row(screen, review).findViewById(R.id.item_review_num_vote)).getText().toString();
    }

    private static void vote(ArticleReviewActivity screen, String review) {
        // The reset makes the wait end on this vote's toast, not on an earlier one.
        ShadowToast.reset();
        row(screen, review).findViewById(R.id.item_review_vote_image).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void readsTheReviewsAndVotesOnOne() {
        logIn("reader", "reader123");
        ArticleReviewActivity screen = openReviews();

        // The expected reading time for this user on article 101 is 5 minutes 12 seconds, in the
        // screen's own format.
        assertEquals("阅读时间： 5 分 12 秒", ((TextView) screen.findViewById(R.id.finish_time)).getText().toString());
        assertEquals("", votes(screen, ALICE_REVIEW));

        vote(screen, ALICE_REVIEW);
        assertEquals("点赞成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", votes(screen, ALICE_REVIEW));
        // The server keeps the vote: the reviews opened again show it.
        assertEquals("1", votes(openReviews(), ALICE_REVIEW));

        // A second tap withdraws the vote, and reviews opened anew show an empty count again.
        vote(screen, ALICE_REVIEW);
        assertEquals("取消点赞！", ShadowToast.getTextOfLatestToast());
        assertEquals("", votes(openReviews(), ALICE_REVIEW));
    }

    @Test
    public void aReviewIsVotedUpOnlyOncePerUser() {
        logIn("reader", "reader123");
        ArticleReviewActivity first = openReviews();
        ArticleReviewActivity second = openReviews();

        vote(first, ALICE_REVIEW);
        // The second screen still shows the review as not voted, so it asks for a vote again.
        vote(second, ALICE_REVIEW);

        // The server refuses a second vote by the same user, so the count stays at 1.
        assertEquals("你已经赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", votes(openReviews(), ALICE_REVIEW));
    }

    @Test
    public void sharesTheReviewsAndGoesOnToCheckIn() {
        logIn("reader", "reader123");
        ArticleReviewActivity screen = openReviews();

        shadowOf(screen).clickMenuItem(R.id.share);
        // The share menu shows a popup window, read from the application shadow; its Weibo entry
        // is clicked through the label's parent view.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((View) findText(popup.getContentView(), "微博").getParent()).performClick();

        Intent weibo = nextStarted(screen);
        assertEquals(WeiboSharing.class.getName(), weibo.getComponent().getClassName());
        assertEquals("#云书# 第一章 一幅画", weibo.getStringExtra("text"));
        // The link is built from the server's base URL, so the expected value uses the same
        // getBaseUrl rather than a fixed address.
        assertEquals(server.server.getBaseUrl() + "read/article/101/review/?channel=weibo",
                weibo.getStringExtra("url"));

        screen.findViewById(R.id.go_checkin).performClick();
        assertEquals(CheckinActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void writesMyReviewKeepingADraftUntilItIsSent() {
        logIn("reader", "reader123");
        ArticleReviewActivity reviews = openReviews();
        shadowOf(reviews).clickMenuItem(R.id.write);
        // The write screen is started for a result, so its intent comes from the for-result queue
        // and is reused for both write screens below.
        Intent intent = shadowOf(reviews).getNextStartedActivityForResult().intent;

        // Left unsent, the text stays as a draft for the next visit.
        ActivityController<WriteReviewActivity> draft = Robolectric.buildActivity(WriteReviewActivity.class, intent).setup();
        EditText edit = (EditText) draft.get().findViewById(R.id.review_edit);
        edit.setText("A hat, or an elephant inside a snake?");
        // Pausing, stopping and destroying the first screen keeps its text as a draft. The screen
        // rebuilt from the same intent loads it, and the load is polled because it may come after
        // setup.
        draft.pause().stop().destroy();
        WriteReviewActivity write = open(WriteReviewActivity.class, intent);
        EditText reopened = (EditText) write.findViewById(R.id.review_edit);
        waitUntil(() -> reopened.getText().length() > 0);
        assertEquals("A hat, or an elephant inside a snake?", reopened.getText().toString());

        reopened.setText("A hat, or an elephant inside a snake? Both!");
        // Sending finishes the screen with result code 35. receiveResult passes that result to the
        // reviews screen, and the idle lets it add the new review to its list.
        write.findViewById(R.id.send).performClick();
        waitUntil(write::isFinishing);
        assertEquals(35, shadowOf(write).getResultCode());
        shadowOf(reviews).receiveResult(intent, 35, shadowOf(write).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(reviews.findViewById(R.id.review_list), "A hat, or an elephant inside a snake? Both!"));
        // The server has it: it heads the reviews opened again.
        assertNotNull(row(openReviews(), "A hat, or an elephant inside a snake? Both!"));
    }

    @Test
    public void withoutADraftMyReviewIsEditedFromTheServer() {
        logIn("alice", "alice123");
        // alice opens the writer directly with no draft from this test, so the text that appears
        // is her review loaded from the server.
        WriteReviewActivity write = open(WriteReviewActivity.class, WriteReviewActivity.newIntent(app(), 101));
        EditText edit = (EditText) write.findViewById(R.id.review_edit);
        waitUntil(() -> edit.getText().length() > 0);
        assertEquals(ALICE_REVIEW, edit.getText().toString());
    }
}
