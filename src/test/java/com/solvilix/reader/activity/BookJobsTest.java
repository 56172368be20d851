/*
 * Tests the library's book screens against the per-test server: topic and category lists, search,
 * a book's detail, trying and buying, and the book comment editor. Each test logs in and builds a
 * screen from the intent made by the app's own factory method. It then polls a field of the
 * activity, such as details, topic or bookDetail, until the server's reply fills it. Purchases and
 * comments are checked twice: on the screen that made them and on a newly built one that reads
 * them back from the server. The tall screen qualifier gives the lists room for their rows.
 */
package com.solvilix.reader.activity;

import static com.solvilix.reader.Screens.settle;
import static com.solvilix.reader.Screens.started;
import static com.solvilix.reader.Screens.text;
import static com.solvilix.reader.Screens.texts;
import static com.solvilix.reader.Screens.withText;
import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.reader.TestServer;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Books of the library: lists (R10–R14), a book's detail (R15), try (R16), buy (R17), my comment (R18). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class BookJobsTest {

    @Rule
    public TestServer server = new TestServer();

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Creates, starts and resumes the screen; no server reply has arrived when it returns,
        // which is why each caller polls afterwards.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static BookDetailActivity bookDetail(long bookId) {
        BookDetailActivity detail = open(BookDetailActivity.class,
                BookDetailActivity.createIntent(RuntimeEnvironment.getApplication(), bookId));
        // bookDetail is set once the book has loaded, so a returned screen already has its title
        // and buttons.
        waitUntil(() -> detail.bookDetail != null);
        return detail;
    }

    /** The topic's row of a book, as the user taps it. */
    private static View topicBook(SingleTopicDetailActivity topic, String title) {
        // withText finds the title's text view, and climbing to the book_container ancestor gives
        // the view that takes the tap.
        View view = withText(topic.findViewById(R.id.topic_book_list), title);
        while (view.getId() != R.id.book_container) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View purchaseDialog(BookDetailActivity detail) {
        // The purchase dialog is the support fragment tagged dialog. The helper returns null while
        // no such fragment exists, and otherwise whatever getView returns, which is null until the
        // view is created.
        android.support.v4.app.Fragment dialog = detail.getSupportFragmentManager().findFragmentByTag("dialog");
        return dialog == null ? null : dialog.getView();
    }

    @Test
    public void tagListShowsAllItsBooksAndOpensOne() {
        logIn("reader", "reader123");
        BookCategoryDetailActivity list = open(BookCategoryDetailActivity.class,
                BookCategoryDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "tag", "童话", "1"));
        // The list is polled until it is not empty; the six titles asserted below are all the
        // books this tag returns.
        waitUntil(() -> list.details.size() > 0);
        assertEquals("泛读 · 童话", list.getSupportActionBar().getTitle().toString());
        ListView rows = (ListView) list.findViewById(R.id.category_detail_list);
        assertTrue(texts(rows).containsAll(java.util.Arrays.asList("The Little Prince", "Charlotte's Web",
                "The Secret Garden", "Peter Pan", "Alice's Adventures in Wonderland", "The Wonderful Wizard of Oz")));
        assertEquals(6, list.details.size());
        // The second row, position 1, is expected to open the book with id 3, passed as the
        // book_id extra.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals(3L, started(list, BookDetailActivity.class).getLongExtra("book_id", 0));
    }

    @Test
    public void latestBooksComeNewestFirst() {
        logIn("reader", "reader123");
        BookCategoryDetailActivity list = open(BookCategoryDetailActivity.class,
                BookCategoryDetailActivity.newLatestBooksIntent(RuntimeEnvironment.getApplication()));
        waitUntil(() -> list.details.size() > 0);
        assertEquals("最新发布", list.getSupportActionBar().getTitle().toString());
        // nameCn holds the English titles here; newest first puts Charlotte's Web before Animal
        // Farm.
        assertEquals("Charlotte's Web", list.details.get(0).nameCn);
        assertEquals("Animal Farm", list.details.get(1).nameCn);
    }

    @Test
    public void topicListShowsPromotionsAndActiveTopics() {
        logIn("reader", "reader123");
        TopicListActivity topics = open(TopicListActivity.class,
                TopicListActivity.createIntent(RuntimeEnvironment.getApplication()));
        waitUntil(() -> topics.topics.size() > 0);
        // A single promotion is expected above the grid.
        assertEquals(1, ((ViewGroup) topics.findViewById(R.id.topic_promotion_container)).getChildCount());
        GridView grid = (GridView) topics.findViewById(R.id.topic_list_grid);
        // The third topic is no longer active.
        assertEquals("[童话精选, 经典小说]", texts(grid).toString());
        // Tapping the image of the second active topic opens topic 2.
        grid.getChildAt(1).findViewById(R.id.topic_list_img).performClick();
        assertEquals(2L, started(topics, SingleTopicDetailActivity.class).getLongExtra("topic_id", 0));
    }

    @Test
    public void buyingTheUnpurchasedBooksOfATopicSpendsCoins() {
        logIn("reader", "reader123");
        SingleTopicDetailActivity topic = open(SingleTopicDetailActivity.class,
                SingleTopicDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "童话精选"));
        waitUntil(() -> topic.topic != null);
        // The buy bar shows because this user has not bought all of topic 1's books.
        assertEquals(View.VISIBLE, topic.findViewById(R.id.topic_buy_bar).getVisibility());
        // Select mode is turned on so that the row tap counts as a selection; one book at 50 coins
        // gives the price line.
        topic.findViewById(R.id.topic_buy_select).performClick();
        topicBook(topic, "Charlotte's Web").performClick();
        assertEquals("已选1本，共50贝壳", text(topic, R.id.topic_buy_price));
        topic.findViewById(R.id.topic_buy_confirm).performClick();
        // Waiting on the exact success toast holds the test until the server has answered; the bar
        // is then hidden.
        waitUntil(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, topic.findViewById(R.id.topic_buy_bar).getVisibility());

        // A screen rebuilt from the same intent loads the topic again, and its buy bar stays
        // hidden, so the purchase was stored.
        SingleTopicDetailActivity again = open(SingleTopicDetailActivity.class, topic.getIntent());
        waitUntil(() -> again.topic != null);
        assertEquals(View.GONE, again.findViewById(R.id.topic_buy_bar).getVisibility());
    }

    @Test
    public void topicPurchaseBeyondTheBalanceIsRefused() {
        // alice's balance is below the 180 coins that the two selected books cost together, so the
        // server refuses the purchase.
        logIn("alice", "alice123");
        SingleTopicDetailActivity topic = open(SingleTopicDetailActivity.class,
                SingleTopicDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 2, "经典小说"));
        waitUntil(() -> topic.topic != null);
        topic.findViewById(R.id.topic_buy_select).performClick();
        topicBook(topic, "Animal Farm").performClick();
        topicBook(topic, "The Old Man and the Sea").performClick();
        assertEquals("已选2本，共180贝壳", text(topic, R.id.topic_buy_price));
        topic.findViewById(R.id.topic_buy_confirm).performClick();
        waitUntil(() -> "贝壳余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("贝壳余额不足", ShadowToast.getTextOfLatestToast());
        // The confirm button is still shown after the refusal.
        assertEquals(View.VISIBLE, topic.findViewById(R.id.topic_buy_confirm).getVisibility());
    }

    @Test
    public void searchFromHomeFindsBooksByAuthor() {
        // logIn returns the intent that opens home, so the home screen is built from it with the
        // user already signed in.
        HomeActivity home = open(HomeActivity.class, logIn("reader", "reader123"));
        shadowOf(home).clickMenuItem(R.id.search);
        EditText input = (EditText) home.findViewById(R.id.search_input);
        // The query orwell matches by author, and Animal Farm is expected as the only result.
        input.setText("orwell");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BookSearchDetailActivity results = open(BookSearchDetailActivity.class, started(home, BookSearchDetailActivity.class));
        waitUntil(() -> results.categoryDetails.size() > 0);
        assertEquals("Animal Farm", results.categoryDetails.get(0).nameCn);
        assertEquals(1, results.categoryDetails.size());
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyText() {
        logIn("reader", "reader123");
        BookSearchDetailActivity results = open(BookSearchDetailActivity.class,
                BookSearchDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "zzz"));
        // With no match, the empty text shows and the list is hidden; only the empty text is
        // polled.
        waitUntil(() -> results.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.listView.getVisibility());
    }

    @Test
    public void bookDetailShowsIntroContentsAndComments() {
        logIn("reader", "reader123");
        BookDetailActivity detail = bookDetail(1);
        assertEquals("The Little Prince", text(detail, R.id.book_detail_title_cn));
        assertEquals("小王子离开自己的星球，在旅途中遇见了形形色色的大人。", text(detail, R.id.description_cn));
        ListView articles = (ListView) detail.findViewById(R.id.articles);
        // The chapter list and the comments are each polled rather than relying on the wait for
        // bookDetail.
        waitUntil(() -> articles.getAdapter().getCount() == 2);
        assertTrue(texts(articles).containsAll(java.util.Arrays.asList("第一章", "第二章")));
        ListView comments = (ListView) detail.findViewById(R.id.book_comments);
        waitUntil(() -> texts(comments).contains("第二遍读更有感触。"));
        assertTrue(texts(comments).contains("文字很简单，适合入门。"));
    }

    @Test
    public void tryingABookPutsItOnTheShelfAndStartsReading() {
        logIn("reader", "reader123");
        BookDetailActivity detail = bookDetail(3);
        // Trying book 3 starts reading its article 301 with a success toast, and the detail opened
        // again shows buy instead of try.
        detail.findViewById(R.id.book_detail_try).performClick();
        Intent reading = started(detail, ExtensiveReadingActivity.class);
        assertEquals(301L, reading.getLongExtra("article_id", 0));
        assertEquals("试用成功", ShadowToast.getTextOfLatestToast());

        BookDetailActivity again = bookDetail(3);
        assertEquals(View.GONE, again.findViewById(R.id.book_detail_try).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.book_detail_buy).getVisibility());
    }

    /** Taps buy and waits for the dialog to show the balance and the price. */
    private static View openPurchase(BookDetailActivity detail) {
        detail.findViewById(R.id.book_detail_buy).performClick();
        // Both the fragment and the price view inside its view must exist before the dialog is
        // returned.
        waitUntil(() -> purchaseDialog(detail) != null
                && purchaseDialog(detail).findViewById(R.id.purchase_price_single_price) != null);
        return purchaseDialog(detail);
    }

    @Test
    public void buyingABookWithCoinsUnlocksIt() {
        logIn("reader", "reader123");
        BookDetailActivity detail = bookDetail(3);
        View dialog = openPurchase(detail);
        // The reader starts with 500 coins. After buying book 3, the dialog for book 2 shows 450,
        // so book 3 cost 50.
        assertEquals("500", ((TextView) dialog.findViewById(R.id.purchase_dialog_account_balance)).getText().toString());
        dialog.findViewById(R.id.purchase_dialog_confirm).performClick();
        waitUntil(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));

        BookDetailActivity again = bookDetail(3);
        assertEquals(View.GONE, again.findViewById(R.id.book_detail_buy).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.book_detail_read).getVisibility());
        View next = openPurchase(bookDetail(2));
        assertEquals("450", ((TextView) next.findViewById(R.id.purchase_dialog_account_balance)).getText().toString());
    }

    @Test
    public void aFinishedBookTakesMyComment() {
        logIn("reader", "reader123");
        BookDetailActivity detail = bookDetail(12);
        shadowOf(detail).clickMenuItem(R.id.edit_comment);
        EditBookCommentActivity edit = open(EditBookCommentActivity.class, started(detail, EditBookCommentActivity.class));
        // commentId is 0 until the editor hears from the server, then -1 when this user has no
        // comment on book 12.
        waitUntil(() -> edit.commentId == -1);
        // The reopened editor shows this text without its surrounding spaces.
        edit.commentEdit.setText("  人物写得很真实。 ");
        shadowOf(edit).clickMenuItem(R.id.publish);
        waitUntil(edit::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        EditBookCommentActivity again = open(EditBookCommentActivity.class, edit.getIntent());
        // A positive id means the comment now exists on the server for book 12.
        waitUntil(() -> again.commentId > 0);
        assertEquals("人物写得很真实。", again.commentEdit.getText().toString());
    }

    @Test
    public void aCommentWrittenAfterAnArticleReviewReopensTheBookOnItsComments() {
        logIn("reader", "reader123");
        EditBookCommentActivity edit = open(EditBookCommentActivity.class,
                EditBookCommentActivity.createIntentFromArticleReview(RuntimeEnvironment.getApplication(), 12));
        waitUntil(() -> edit.commentId == -1);
        edit.commentEdit.setText("读完了。");
        shadowOf(edit).clickMenuItem(R.id.publish);
        // Published from an article review, the editor itself starts the book's detail, which
        // opens on page 2 of its view pager.
        BookDetailActivity detail = open(BookDetailActivity.class, started(edit, BookDetailActivity.class));
        waitUntil(() -> detail.bookDetail != null);
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.book_detail_view_pager)).getCurrentItem());
    }

    @Test
    public void aBlankCommentIsNotSent() {
        logIn("reader", "reader123");
        EditBookCommentActivity edit = open(EditBookCommentActivity.class,
                EditBookCommentActivity.createIntent(RuntimeEnvironment.getApplication(), 12));
        waitUntil(() -> edit.commentId == -1);
        edit.commentEdit.setText("   ");
        shadowOf(edit).clickMenuItem(R.id.publish);
        // The blank text is refused before anything is sent. settle lets pending work run, and
        // commentId still being -1 on reopening shows nothing was stored.
        assertEquals(edit.getString(R.string.biz_text_content_empty), ShadowToast.getTextOfLatestToast());
        settle();
        EditBookCommentActivity again = open(EditBookCommentActivity.class, edit.getIntent());
        waitUntil(() -> again.commentId != 0);
        assertEquals(-1L, again.commentId);
    }
}
