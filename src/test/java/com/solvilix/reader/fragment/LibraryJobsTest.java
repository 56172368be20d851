/*
 * Checks the reading tab of the home screen for the seeded reader: the sub-tab titles, the
 * progress count, the shelf sections with their counts, removing and opening books, and the
 * library's banner, tag rows, grade rows and category grid. Every test starts from home(), which
 * signs in and waits until both shelf lists show rows, so later lookups run against loaded views.
 * Clicks that open another screen are checked through the Intent that started returns, with the
 * book, topic or category extras read off it. Lookups by title search only the views that are laid
 * out, and fail the test with the missing title.
 */
package com.solvilix.reader.fragment;

import static com.solvilix.reader.Screens.settle;
import static com.solvilix.reader.Screens.started;
import static com.solvilix.reader.Screens.text;
import static com.solvilix.reader.Screens.texts;
import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.solvilix.community.view.BannerView;
import com.solvilix.reader.TestServer;
import com.solvilix.reader.activity.BookCategoryDetailActivity;
import com.solvilix.reader.activity.ExtensiveReadingActivity;
import com.solvilix.reader.activity.HomeActivity;
import com.solvilix.reader.activity.IntensiveReadingAnlsActivity;
import com.solvilix.reader.activity.SingleTopicDetailActivity;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The reading tab (R2): my shelf (R3–R5) and the library (R6–R9), reached by logging in. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    /**
     * JUnit makes a new instance of the class, and so a new TestServer, for each test method.
     */
    @Rule
    public TestServer server = new TestServer();

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn("reader", "reader123")).setup().get();
        // Waits until the intensive title starts with its label and both lists have laid out at
        // least one row, before any test reads the shelf.
        waitUntil(() -> text(home, R.id.intensive_books_title).startsWith("精读")
                && ((RecyclerView) home.findViewById(R.id.extensive_books_list)).getChildCount() > 0
                && ((RecyclerView) home.findViewById(R.id.intensive_books_list)).getChildCount() > 0);
        return home;
    }

    /** The shelf row of a book title in one section's grid. */
    private static View shelfBook(Activity activity, int listId, String title) {
        // Only rows laid out as children are searched, so a book outside the laid-out rows is
        // reported as not on the shelf.
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.book_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(title + " not on the shelf");
    }

    /**
     * Serves both tag rows and grade rows, which share the row_books_title view.
     */
    private static View rowTitled(ViewGroup rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.row_books_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static void clickLabel(GridView grid, String label) {
        // Compares each adapter item to the label with equals, so the items must equal the label
        // string. The cell at the same child index is clicked, and the position is also passed as
        // the item id.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no label " + label);
    }

    @Test
    public void readingTabHasFourSubTabsAndShowsMyProgress() {
        HomeActivity home = home();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tab_home_tabs_container);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // Four sub-tabs in this order, with each tab's CharSequence text turned into a String
        // through String.valueOf.
        assertEquals("[我的书籍, 示例书库, 阅读进度, 阅读计划]", titles.toString());
        // Six past days of the seed: 1 + 2 + 0 + 1 + 0 + 1 articles finished (0 shows until they load).
        waitUntil(() -> "5".equals(text(home, R.id.text_article_count)));
        assertEquals("5", text(home, R.id.text_article_count));
    }

    @Test
    public void shelfShowsSixBooksThenTheRestOnMore() {
        HomeActivity home = home();
        // Section titles carry each section's book count: eight extensive books and one intensive
        // book.
        assertEquals("泛读（8本）", text(home, R.id.extensive_books_title));
        assertEquals("精读（1本）", text(home, R.id.intensive_books_title));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.extensive_books_list);
        // The adapter holds only six of the eight extensive books at first; the more button loads
        // the rest, so the test waits for the count to reach eight.
        assertEquals(6, list.getAdapter().getItemCount());
        home.findViewById(R.id.extensive_books_more_button).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 8);
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void removingAPurchasedBookAsksThenLeavesTheShelf() {
        HomeActivity home = home();
        View book = shelfBook(home, R.id.extensive_books_list, "The Little Prince");
        // The long click shows the row's delete button, and the delete click opens a confirmation
        // dialog whose positive button confirms the removal.
        book.performLongClick();
        book.findViewById(R.id.book_delete_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The extensive count drops from eight to seven once the removal is applied.
        waitUntil(() -> text(home, R.id.extensive_books_title).equals("泛读（7本）"));
        assertEquals("泛读（7本）", text(home, R.id.extensive_books_title));
        // Reopened once the request is through, the shelf comes from the server again.
        settle();
        HomeActivity again = home();
        assertEquals("泛读（7本）", text(again, R.id.extensive_books_title));
    }

    @Test
    public void tappingABookContinuesAtItsFirstUnreadArticle() {
        HomeActivity home = home();
        shelfBook(home, R.id.extensive_books_list, "The Little Prince").performClick();
        Intent reading = started(home, ExtensiveReadingActivity.class);
        // The Little Prince is book 1, and its reading resumes at article 102; if either extra
        // were missing, the 0 default would fail its check.
        assertEquals(1L, reading.getLongExtra("book_id", 0));
        assertEquals(102L, reading.getLongExtra("article_id", 0));
    }

    @Test
    public void aFinishedIntensiveBookOpensItsAnalysis() {
        HomeActivity home = home();
        shelfBook(home, R.id.intensive_books_list, "Of Mice and Men").performClick();
        Intent analysis = started(home, IntensiveReadingAnlsActivity.class);
        // A finished intensive book goes to the analysis screen rather than the reader, with book
        // id 12.
        assertEquals(12L, analysis.getLongExtra("book_id", 0));
    }

    @Test
    public void libraryBannerOpensItsTopicAndTabsSwitchPages() {
        HomeActivity home = home();
        ViewGroup promotions = (ViewGroup) home.findViewById(R.id.promotion_container);
        // The banner is the first child of the promotion container, and its pager is the banner's
        // first child; pages appear only after loading, so the test waits for one.
        waitUntil(() -> ((ViewPager) ((BannerView) promotions.getChildAt(0)).getChildAt(0)).getChildCount() > 0);
        View banner = ((ViewPager) ((BannerView) promotions.getChildAt(0)).getChildAt(0)).getChildAt(0);
        banner.performClick();
        Intent topic = started(home, SingleTopicDetailActivity.class);
        // The first banner page leads to topic 1.
        assertEquals(1L, topic.getLongExtra("topic_id", 0));

        home.findViewById(R.id.library_tab_intensive).performClick();
        // The intensive tab is the pager's page 1, and it must be marked selected.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.library_view_pager)).getCurrentItem());
        assertTrue(home.findViewById(R.id.library_tab_intensive).isSelected());
    }

    @Test
    public void extensiveBooksComeInRowsByTagWithEditorsPicks() {
        HomeActivity home = home();
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.extensive_books_tags);
        waitUntil(() -> rows.getChildCount() > 0);
        // The editors' picks are three books in this order, read as all the texts under
        // recommend_books.
        assertEquals("[The Little Prince, Charlotte's Web, Animal Farm]",
                texts(home.findViewById(R.id.recommend_books)).toString());
        View fairyTales = rowTitled(rows, "童话");
        // Only the first three books of a tag show; more than three give a "more" button.
        assertEquals(View.GONE, rowTitled(rows, "冒险").findViewById(R.id.row_books_more).getVisibility());
        fairyTales.findViewById(R.id.row_books_more).performClick();
        Intent more = started(home, BookCategoryDetailActivity.class);
        // A tag row's more button opens the category screen with type tag, the row's title and
        // intensity 1.
        assertEquals("tag", more.getStringExtra("category_type"));
        assertEquals("童话", more.getStringExtra("category_title"));
        assertEquals("1", more.getStringExtra("category_intensity"));
    }

    @Test
    public void intensiveBooksComeInRowsByGrade() {
        HomeActivity home = home();
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.grade_books_container);
        waitUntil(() -> rows.getChildCount() > 0);
        // Grade rows show only two grades, in this order.
        assertEquals("[中级, 高级]", titlesOf(rows).toString());
        rowTitled(rows, "中级").findViewById(R.id.row_books_more).performClick();
        Intent more = started(home, BookCategoryDetailActivity.class);
        assertEquals("grade", more.getStringExtra("category_type"));
        // Intensive grade rows pass intensity 2, against 1 for the extensive tag row above.
        assertEquals("2", more.getStringExtra("category_intensity"));
    }

    /**
     * Collects titles in child order, so the assertion that uses it also checks the row order.
     */
    private static List<String> titlesOf(ViewGroup rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.row_books_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void categoryTabOpensTheBooksOfAGrade() {
        HomeActivity home = home();
        home.findViewById(R.id.library_tab_category).performClick();
        GridView grades = (GridView) home.findViewById(R.id.category_grades);
        // The grade grid fills asynchronously, so the test waits for at least one item before it
        // expects three grades.
        waitUntil(() -> grades.getAdapter().getCount() > 0);
        assertEquals("[初级, 中级, 高级]", texts(grades).toString());
        clickLabel(grades, "高级");
        Intent books = started(home, BookCategoryDetailActivity.class);
        assertEquals("grade", books.getStringExtra("category_type"));
        assertEquals("高级", books.getStringExtra("category_title"));
        // Unlike the row buttons, a grade picked from the category grid passes no intensity.
        assertNull(books.getStringExtra("category_intensity"));
    }
}
