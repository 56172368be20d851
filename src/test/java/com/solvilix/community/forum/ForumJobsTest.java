/*
 * Robolectric tests for the forum screens, run as the reader user against the TestServer rule.
 * Each screen is built with Robolectric.buildActivity from the intent the previous screen started,
 * and nextStarted takes those intents off the application's queue. openForum chains forum home, a
 * tap on a forum entry, and the forum page. fragment() then polls the support fragment manager for
 * a tab page, because the tabs only exist once data has come. Tests check adapter items, the tab
 * count, started intents and their extras, and the toast shown when a post is refused; expected
 * titles and counts are the data the server returns.
 */
package com.solvilix.community.forum;

import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.TopicDetailActivity;
import com.solvilix.community.forum.activity.ForumActivity;
import com.solvilix.community.forum.activity.ForumHomeActivity;
import com.solvilix.community.forum.activity.ForumTopicSearchActivity;
import com.solvilix.community.forum.ui.ForumTopicFragment;
import com.solvilix.community.forum.ui.ReplyMeFragment;
import com.solvilix.community.group.activity.NewTopicActivity;
import com.solvilix.community.model.TopicThread;
import com.solvilix.reader.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The forum: its home, a forum's threads, a new thread, replies to me and search. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    /**
     * A JUnit rule field, created again for each test method.
     */
    @Rule
    public TestServer server = new TestServer();

    /** Logs in and opens the forum home as the community tab's menu does. */
    private static Activity openForumHome() {
        logIn("reader", "reader123");
        // setup() takes the screen through create, start and resume, so its views exist and its
        // loading has begun.
        return Robolectric.buildActivity(ForumHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumHomeActivity.class)).setup().get();
    }

    /** Opens a forum's page from the forum home, as a tap on its entry does. */
    private static AppCompatActivity openForum(int index) {
        Activity home = openForumHome();
        LinearLayout forums = (LinearLayout) home.findViewById(R.id.forum_home_forum_type_container);
        // Waits only until the first forum entry exists, which is enough here because every caller
        // passes index 0.
        waitUntil(() -> forums.getChildCount() > 0);
        forums.getChildAt(index).performClick();
        // The tap asks the app to start ForumActivity; the test takes that intent and builds the
        // screen itself.
        return (AppCompatActivity) Robolectric.buildActivity(ForumActivity.class, nextStarted()).setup().get();
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen, or null if there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page of this forum (or the replies page, forumId -1), once the tabs have come. */
    private static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type, long forumId) {
        // The list is filled inside the polled lambda; a pass that matches nothing leaves it
        // empty, so it holds only the matches of the pass that returned true.
        List<T> found = new ArrayList<>();
        waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A fragment matches when it is of the wanted type and has its view. Unless
                // forumId is negative, its forum_id argument must also equal forumId;
                // ReplyMeFragment is asked with -1, so its arguments are never read.
                if (type.isInstance(f) && f.getView() != null
                        && (forumId < 0 || f.getArguments().getLong("forum_id") == forumId)) {
                    found.add(type.cast(f));
                }
            }
            return !found.isEmpty();
        });
        // Reached when waitUntil gave up with no match; the error names the wanted type.
        if (found.isEmpty()) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        // The first match, in the fragment manager's order.
        return found.get(0);
    }

    private static ListView listOf(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.list);
    }

    @Test
    public void forumHomeShowsForumsAndHottestThreads() {
        Activity home = openForumHome();
        ListView list = (ListView) home.findViewById(R.id.forum_home_hot_thread_list);
        // More than 1 because row 0 is a header, so at least one thread has arrived.
        waitUntil(() -> list.getAdapter().getCount() > 1);

        LinearLayout forums = (LinearLayout) home.findViewById(R.id.forum_home_forum_type_container);
        assertEquals(3, forums.getChildCount());
        assertEquals("读书交流", ((TextView) forums.getChildAt(0).findViewById(R.id.forum_home_fourm_item_title)).getText().toString());
        // row 0 is the header; the most replied thread comes first
        assertEquals("每天背多少单词合适？", ((TopicThread) list.getAdapter().getItem(1)).title);

        // a banner page opens the thread it promotes
        ViewGroup banner = (ViewGroup) home.findViewById(R.id.forum_home_promotion_banner);
        // The pager is found among the banner's direct children, not by id; the last ViewPager
        // child is kept.
        ViewPager pages = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                pages = (ViewPager) banner.getChildAt(i);
            }
        }
        assertEquals(2, pages.getAdapter().getCount());
        // Child 0 of a ViewPager need not be its first page, so the thread id is accepted as
        // either promoted thread, 1 or 3.
        pages.getChildAt(0).performClick();
        Intent thread = nextStarted();
        assertEquals(TopicDetailActivity.class.getName(), thread.getComponent().getClassName());
        long id = thread.getLongExtra("thread_id", -1);
        assertTrue(id == 1 || id == 3);
    }

    @Test
    public void forumPageListsItsThreadsUnderOneTabPerForum() {
        AppCompatActivity forum = openForum(0);
        // The first forum entry's tab is looked up by forum id 1.
        ListView list = listOf(fragment(forum, ForumTopicFragment.class, 1));
        waitUntil(() -> list.getAdapter().getCount() == 2);

        // Four tabs against three forums on the home; the extra tab is the replies page that
        // another test finds in this same activity.
        assertEquals(4, ((android.support.design.widget.TabLayout) forum.findViewById(R.id.tabs_container)).getTabCount());
        // the latest reply first
        assertEquals("推荐几本适合入门的英文小说", ((TopicThread) list.getAdapter().getItem(0)).title);
        // The started intent must name TopicDetailActivity with thread_id 2, the first row's
        // thread.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = nextStarted();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getLongExtra("thread_id", -1));
    }

    @Test
    public void newThreadIsPostedToTheForumAndListedThere() {
        AppCompatActivity forum = openForum(0);
        fragment(forum, ForumTopicFragment.class, 1).getView().findViewById(R.id.post).performClick();
        Activity compose = Robolectric.buildActivity(NewTopicActivity.class, nextStarted()).setup().get();
        Spinner spinner = (Spinner) compose.findViewById(R.id.forum_spinner);
        // The forum spinner fills from the server; filling the form is held back until at least
        // three forums are listed.
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() >= 3);
        ((EditText) compose.findViewById(R.id.topic_title)).setText("周末读书会");
        ((EditText) compose.findViewById(R.id.topic_content)).setText("这周六一起读第一章。");
        compose.findViewById(R.id.publish_button).performClick();
        // Finishing is the sign the publish went through; the forum is then opened again to read
        // the list afresh.
        waitUntil(compose::isFinishing);

        AppCompatActivity reopened = openForum(0);
        ListView list = listOf(fragment(reopened, ForumTopicFragment.class, 1));
        // Three rows means the two served threads plus the new one, which comes first.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("周末读书会", ((TopicThread) list.getAdapter().getItem(0)).title);
    }

    @Test
    public void newThreadWithoutTitleIsRefusedOnTheScreen() {
        AppCompatActivity forum = openForum(0);
        fragment(forum, ForumTopicFragment.class, 1).getView().findViewById(R.id.post).performClick();
        Activity compose = Robolectric.buildActivity(NewTopicActivity.class, nextStarted()).setup().get();
        Spinner spinner = (Spinner) compose.findViewById(R.id.forum_spinner);
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() >= 3);
        ((EditText) compose.findViewById(R.id.topic_content)).setText("只有内容");
        // With no title, the publish is refused with the biz_text_content_empty toast, read at
        // once, and the screen stays open.
        compose.findViewById(R.id.publish_button).performClick();
        assertEquals(compose.getString(R.string.biz_text_content_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(!compose.isFinishing());
    }

    @Test
    public void repliesToMeTabListsOthersRepliesToMyPosts() {
        AppCompatActivity forum = openForum(0);
        // Passing -1 skips the forum_id check for the replies page.
        ListView list = listOf(fragment(forum, ReplyMeFragment.class, -1));
        waitUntil(() -> list.getAdapter().getCount() == 2);

        // The row is built straight from the adapter, so it needs no layout pass of the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("可以试试 Charlotte's Web。", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals("推荐几本适合入门的英文小说", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Tapping a reply's title opens thread 2 with reverse set to true.
        row.findViewById(R.id.title).performClick();
        Intent detail = nextStarted();
        assertEquals(2, detail.getLongExtra("thread_id", -1));
        assertTrue(detail.getBooleanExtra("reverse", false));
    }

    @Test
    public void searchFindsThreadsByTitleOrText() {
        AppCompatActivity forum = openForum(0);
        // search_input is looked up from the window's decor view, the root of the whole window,
        // once the search menu item is clicked.
        shadowOf(forum).clickMenuItem(R.id.search);
        EditText input = (EditText) forum.getWindow().getDecorView().findViewById(R.id.search_input);
        input.setText("Charlotte");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search key starts the results screen, which the test builds from that intent.
        Activity results = Robolectric.buildActivity(ForumTopicSearchActivity.class, nextStarted()).setup().get();
        ListView list = (ListView) results.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() > 0);

        // After waiting for any result, exactly one is required, so a second match fails the test.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("推荐几本适合入门的英文小说", ((TopicThread) list.getAdapter().getItem(0)).title);
    }
}
