/*
 * Drives the group area through Robolectric against the rule's TestServer, logged in as the reader
 * account that is in no group, and checks what each screen lists. Every test starts at the group
 * main screen via openGroupMain and taps a button or row there. Robolectric only records the
 * started intent, so each test then builds the next activity from the intent that nextStarted
 * takes from the queue. Lists are read through items, which waits for data rows and strips header
 * and footer views. The items are then cast to Group, HitGroup or TopicThread, and their names or
 * titles are compared in order.
 */
package com.solvilix.community.group;

import static com.solvilix.community.group.Groups.nextStarted;
import static com.solvilix.community.group.Groups.openGroupMain;
import static com.solvilix.community.group.Groups.row;
import static com.solvilix.community.group.Groups.texts;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.solvilix.community.group.activity.GroupHotPostActivity;
import com.solvilix.community.group.activity.GroupListActivity;
import com.solvilix.community.group.activity.GroupMainActivity;
import com.solvilix.community.group.activity.GroupRankInfoActivity;
import com.solvilix.community.group.activity.GroupRecentPostActivity;
import com.solvilix.community.group.activity.GroupSearchResultActivity;
import com.solvilix.community.group.fragment.GroupHotListFragment;
import com.solvilix.community.group.fragment.GroupNewListFragment;
import com.solvilix.community.group.fragment.GroupRankFragment;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.HitGroup;
import com.solvilix.community.model.TopicThread;
import com.solvilix.reader.TestServer;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The group area as reader (in no group) sees it: rows, tag lists, rankings, search, posts. */
@RunWith(RobolectricTestRunner.class)
public class GroupAreaTest {

    /**
     * JUnit builds a new instance of this class for each test, so each test gets its own
     * TestServer object through this rule.
     */
    @Rule
    public TestServer server = new TestServer();

    /** The items a list shows, between its headers and footers, once some have come. */
    private static List<Object> items(ListView list) {
        // Waits for a non-null adapter that holds more rows than its headers and footers, which
        // means at least one data item; it does not wait for all of them, so callers that need a
        // full list add their own condition.
        waitUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        List<Object> items = new ArrayList<>();
        // Adapter positions count headers first, so the data runs from the header count up to
        // count minus footers, exclusive; with 1 header, 1 footer and count 8 this reads positions
        // 1 to 6, six items.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return items;
    }

    /**
     * Every data item must be a Group; any other item type fails the cast with a
     * ClassCastException.
     */
    private static List<String> groupNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (Object item : items(list)) {
            names.add(((Group) item).name);
        }
        return names;
    }

    /**
     * Same rule for the post lists: each data item must be a TopicThread.
     */
    private static List<String> threadTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (Object item : items(list)) {
            titles.add(((TopicThread) item).title);
        }
        return titles;
    }

    private static ListView listOf(Activity activity) {
        return (ListView) activity.findViewById(R.id.list);
    }

    /** A tab of the ranking screen, opened from the rank button of the group area. */
    private static ListView rankingTab(Class<? extends Fragment> type) {
        // Each call logs in again and walks from the home screen, so every ranking test gets a
        // freshly loaded main screen; the rank button's intent is then the next group-area intent
        // in the queue.
        GroupMainActivity main = openGroupMain("reader", "reader123");
        main.findViewById(R.id.group_rank).performClick();
        FragmentActivity ranks = Robolectric.buildActivity(GroupRankInfoActivity.class, nextStarted(main)).setup().get();
        // Matching is by isInstance among the fragments attached during setup, so the first
        // fragment of the requested type, or a subclass of it, wins; if none is attached, the
        // AssertionError names the missing type.
        for (Fragment fragment : ranks.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (ListView) fragment.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * Generic over the screen class so the caller gets the started activity already typed; the
     * button must start a screen in the group package, or nextStarted fails its assertion.
     */
    private static <T extends Activity> T openFromHeader(int button, Class<T> screen) {
        GroupMainActivity main = openGroupMain("reader", "reader123");
        main.findViewById(button).performClick();
        return Robolectric.buildActivity(screen, nextStarted(main)).setup().get();
    }

    private static Activity search(String word) {
        GroupMainActivity main = openGroupMain("reader", "reader123");
        main.findViewById(R.id.search).performClick();
        EditText input = (EditText) main.getWindow().getDecorView().findViewById(R.id.search_input);
        input.setText(word);
        // Setting the text alone submits nothing; onEditorAction with IME_ACTION_SEARCH stands in
        // for the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return Robolectric.buildActivity(GroupSearchResultActivity.class, nextStarted(main)).setup().get();
    }

    @Test
    public void groupAreaShowsRecommendedGroupsAndTagRows() {
        GroupMainActivity main = openGroupMain("reader", "reader123");
        List<String> recommended = Arrays.asList("英语阅读俱乐部", "考研英语冲刺", "小王子共读");
        // The wait covers both the recommended names and all six tag rows, since items alone
        // returns as soon as one row has arrived.
        waitUntil(() -> texts(main).containsAll(recommended) && items(listOf(main)).size() == 6);
        assertTrue(texts(main).containsAll(recommended));
        List<String> rows = new ArrayList<>();
        // Rows of the main list are HitGroup items, each carrying the tag whose groups that row
        // shows, in the order the screen lists them.
        for (Object item : items(listOf(main))) {
            rows.add(((HitGroup) item).tagName);
        }
        assertEquals(Arrays.asList("新成立的小组", "英语阅读", "考研", "四六级", "早起打卡", "单词"), rows);
    }

    @Test
    public void moreOfATagListsItsGroups() {
        GroupMainActivity main = openGroupMain("reader", "reader123");
        // Position 0 is the header, so position 2 is the second tag row; row inflates that row's
        // view fresh, and its more button is tapped.
        row(listOf(main), 2).findViewById(R.id.more).performClick();
        Activity tagList = Robolectric.buildActivity(GroupListActivity.class, nextStarted(main)).setup().get();
        // The tag list screen takes the tagged row's name as its title.
        assertEquals("英语阅读", tagList.getTitle().toString());
        assertEquals(Arrays.asList("英语阅读俱乐部", "晨读小分队", "小王子共读"), groupNames(listOf(tagList)));
    }

    @Test
    public void newestGroupsComeFirst() {
        assertEquals(Arrays.asList("小王子共读", "单词一百天", "四六级互助组", "晨读小分队", "考研英语冲刺", "英语阅读俱乐部"),
                groupNames(rankingTab(GroupNewListFragment.class)));
    }

    @Test
    public void hotGroupsAreRankedByTheirMembersPoints() {
        ListView hot = rankingTab(GroupHotListFragment.class);
        assertEquals(Arrays.asList("英语阅读俱乐部", "考研英语冲刺", "晨读小分队", "单词一百天", "四六级互助组", "小王子共读"),
                groupNames(hot));
        // Index 1 is the second group in the hot order, and it must carry rank 2.
        assertEquals(2, ((Group) items(hot).get(1)).rank);
    }

    @Test
    public void livenessRankingFollowsCheckinRates() {
        ListView liveness = rankingTab(GroupRankFragment.class);
        assertEquals(Arrays.asList("小王子共读", "晨读小分队", "考研英语冲刺", "英语阅读俱乐部", "单词一百天", "四六级互助组"),
                groupNames(liveness));
        // The screen numbers the groups itself, in the order the server ranks them.
        assertEquals(6, ((Group) items(liveness).get(5)).rank);
    }

    @Test
    public void searchFindsGroupsByName() {
        Activity results = search("英语");
        // The results screen uses the searched word as its title.
        assertEquals("英语", results.getTitle().toString());
        assertEquals(Arrays.asList("英语阅读俱乐部", "考研英语冲刺"), groupNames(listOf(results)));
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyView() {
        Activity results = search("法语");
        // The list's visibility is checked only after the empty view shows, so the assertion sees
        // the settled no-match state.
        waitUntil(() -> results.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, listOf(results).getVisibility());
    }

    @Test
    public void hottestPostsAcrossGroups() {
        Activity posts = openFromHeader(R.id.group_hot_post, GroupHotPostActivity.class);
        assertEquals(Arrays.asList("2024 考研英语真题讨论", "分享一篇好文：The Last Leaf", "【置顶】本周共读书目",
                "晨读第一周总结", "明早读哪一篇？", "今天的打卡来啦"), threadTitles(listOf(posts)));
    }

    @Test
    public void recentPostsAcrossGroups() {
        // The same six titles appear as on the hot screen but in another order, so this test and
        // the previous one together pin which order each screen uses.
        Activity posts = openFromHeader(R.id.group_recent_post, GroupRecentPostActivity.class);
        assertEquals(Arrays.asList("明早读哪一篇？", "晨读第一周总结", "今天的打卡来啦", "分享一篇好文：The Last Leaf",
                "2024 考研英语真题讨论", "【置顶】本周共读书目"), threadTitles(listOf(posts)));
    }
}
