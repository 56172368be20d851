/*
 * Exercises the leader's own private group page, reached through openAlicesGroup, which taps the
 * group entry twice so that the second tap lands on MyGroupActivity. tab finds a tab's fragment by
 * type among those the page attached, and threadTitles reads that tab's list. openFromInfo taps a
 * row of the info tab, checks which screen was started and builds it. Several tests change server
 * state, by posting, quitting or setting a new code. They then build the page again, from the same
 * intent or a fresh login, and check that the change shows.
 */
package com.solvilix.community.group;

import static com.solvilix.community.group.Groups.nextStarted;
import static com.solvilix.community.group.Groups.openAlicesGroup;
import static com.solvilix.community.group.Groups.tapGroupEntry;
import static com.solvilix.community.group.Groups.texts;
import static com.solvilix.community.group.Groups.typeCode;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.solvilix.community.activity.TopicDetailActivity;
import com.solvilix.community.group.activity.GroupBadgeActivity;
import com.solvilix.community.group.activity.GroupInviteActivity;
import com.solvilix.community.group.activity.GroupMainActivity;
import com.solvilix.community.group.activity.GroupManageActivity;
import com.solvilix.community.group.activity.GroupNotificationActivity;
import com.solvilix.community.group.activity.GroupUserRankActivity;
import com.solvilix.community.group.activity.MyGroupActivity;
import com.solvilix.community.group.activity.MyGroupRankActivity;
import com.solvilix.community.group.activity.NewTopicActivity;
import com.solvilix.community.group.fragment.GroupInfoFragment;
import com.solvilix.community.group.fragment.GroupTopicFragment;
import com.solvilix.community.group.fragment.TeamTopicFragment;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.TopicThread;
import com.solvilix.reader.TestServer;
import com.solvilix.widget.MessageProgressDialog;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** alice's own group (she leads the private 晨读小分队): its tabs and what its info tab opens. */
@RunWith(RobolectricTestRunner.class)
public class GroupPageTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets its own TestServer
     * object.
     */
    @Rule
    public TestServer server = new TestServer();

    private static Fragment tab(MyGroupActivity group, Class<? extends Fragment> type) {
        // Searches the page's support fragment manager, which holds its tabs once setup has run;
        // the first instance of the requested type wins.
        for (Fragment fragment : group.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static List<String> threadTitles(Fragment tab) {
        ListView list = (ListView) tab.getView().findViewById(R.id.list);
        List<String> titles = new ArrayList<>();
        // Starts at 0 and drops only footers, so it assumes the list has no header views, since a
        // header item would fail the TopicThread cast. It reads whatever the adapter holds at that
        // moment, so callers wait on the size first.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((TopicThread) list.getAdapter().getItem(i)).title);
        }
        return titles;
    }

    /** Taps a row of the info tab; returns the screen it opens, started. */
    private static <T extends Activity> T openFromInfo(MyGroupActivity group, int row, Class<T> screen) {
        // The row argument is a view id inside the info tab, not a list position.
        tab(group, GroupInfoFragment.class).getView().findViewById(row).performClick();
        Intent intent = nextStarted(group);
        // If the tap started a different screen, this fails with both class names before any
        // activity is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void myGroupShowsItsInfoNewestAndStarredThreads() {
        MyGroupActivity group = openAlicesGroup();
        // Two members against a capacity of 15.
        assertTrue(texts(group).contains("2/15人"));
        List<String> info = texts(tab(group, GroupInfoFragment.class).getView());
        assertTrue(info.contains("alice"));
        assertTrue(info.contains("每天早上七点前打卡晨读，好友私密小组。"));

        Fragment newest = tab(group, GroupTopicFragment.class);
        waitUntil(() -> threadTitles(newest).size() == 2);
        assertEquals(Arrays.asList("明早读哪一篇？", "晨读第一周总结"), threadTitles(newest));
        Fragment starred = tab(group, TeamTopicFragment.class);
        // The starred tab has its own list, so it needs its own wait.
        waitUntil(() -> !threadTitles(starred).isEmpty());
        assertEquals(Collections.singletonList("晨读第一周总结"), threadTitles(starred));
    }

    @Test
    public void groupThreadOpensWithItsPostsAndANewOneJoinsTheGroupsList() {
        MyGroupActivity group = openAlicesGroup();
        Fragment newest = tab(group, GroupTopicFragment.class);
        waitUntil(() -> threadTitles(newest).size() == 2);
        ((ListView) newest.getView().findViewById(R.id.list)).performItemClick(null, 0, 0);
        // Clicking position 0 opens the first thread of the newest list; TopicDetailActivity lives
        // outside the group package, so its name is given as the prefix.
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
                nextStarted(group, TopicDetailActivity.class.getName())).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.html);
        String threadPage = "file:///android_asset/community/thread.html";
        // Robolectric's WebView renders nothing, so the test waits for the asset page to be
        // requested and then calls the client's onPageFinished by hand. The client answers with a
        // further load whose URL carries the post text checked next.
        waitUntil(() -> threadPage.equals(shadowOf(web).getLastLoadedUrl()));
        shadowOf(web).getWebViewClient().onPageFinished(web, threadPage);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("读 The Last Leaf 吧。"));

        group.findViewById(R.id.post).performClick();
        Activity compose = Robolectric.buildActivity(NewTopicActivity.class, nextStarted(group)).setup().get();
        Spinner forums = (Spinner) compose.findViewById(R.id.forum_spinner);
        // The forum spinner must reach four entries, with the group's own forum preselected.
        waitUntil(() -> forums.getAdapter() != null && forums.getAdapter().getCount() == 4);
        assertEquals("我的小组", forums.getSelectedItem());
        ((EditText) compose.findViewById(R.id.topic_title)).setText("周末一起读");
        ((EditText) compose.findViewById(R.id.topic_content)).setText("周六早上七点。");
        compose.findViewById(R.id.publish_button).performClick();
        // Finishing is the sign that publishing has completed.
        waitUntil(compose::isFinishing);
        assertTrue(compose.isFinishing());
        // A fresh login and page fetch the list again, and the new thread must come first of
        // three.
        Fragment again = tab(openAlicesGroup(), GroupTopicFragment.class);
        waitUntil(() -> threadTitles(again).size() == 3);
        assertEquals("周末一起读", threadTitles(again).get(0));
    }

    @Test
    public void quittingLeavesTheGroup() {
        MyGroupActivity group = openAlicesGroup();
        tab(group, GroupInfoFragment.class).getView().findViewById(R.id.quit_button).performClick();
        // The latest dialog is the quit confirmation, and its button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        Intent next = nextStarted(group);
        assertEquals(GroupMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(group.isFinishing());

        // The server has let her go: her group's page now tells her she is no longer in it.
        Robolectric.buildActivity(MyGroupActivity.class, group.getIntent()).setup();
        // The rebuild reuses the old intent on a new instance; the activity is not kept, because
        // the check reads the dialog it shows.
        waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你已不在这个小组中"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你已不在这个小组中"));
    }

    @Test
    public void membersAreRankedByPoints() {
        GroupUserRankActivity rank = openFromInfo(openAlicesGroup(), R.id.group_member_layout, GroupUserRankActivity.class);
        waitUntil(() -> texts(rank).contains("成员数：2"));
        List<String> shown = texts(rank);
        assertTrue(shown.contains("成员数：2"));
        // The leader is listed above the other member in screen order.
        assertTrue(shown.indexOf("爱丽丝") < shown.indexOf("乐乐"));
        assertTrue(shown.contains("320"));
    }

    @Test
    public void myGroupsRankAmongGroups() {
        MyGroupActivity group = openAlicesGroup();
        group.findViewById(R.id.group_rank_button).performClick();
        MyGroupRankActivity rank = Robolectric.buildActivity(MyGroupRankActivity.class, nextStarted(group)).setup().get();
        ListView list = (ListView) rank.findViewById(R.id.list);
        // Waits for at least one item beyond the footers; getItem(2) counts from position 0, so
        // this assumes no header rows, and the third item must be this group with rank 3.
        waitUntil(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
        Group third = (Group) list.getAdapter().getItem(2);
        assertEquals("晨读小分队", third.name);
        assertEquals(3, third.rank);
    }

    @Test
    public void noticesTellWhoJoined() {
        GroupNotificationActivity notices = openFromInfo(openAlicesGroup(), R.id.group_notification_layout,
                GroupNotificationActivity.class);
        waitUntil(() -> texts(notices).contains("乐乐 加入了小组"));
        assertTrue(texts(notices).contains("爱丽丝 创建了小组"));
    }

    @Test
    public void badgesCountTheirHolders() {
        GroupBadgeActivity badges = openFromInfo(openAlicesGroup(), R.id.group_badge_layout, GroupBadgeActivity.class);
        // texts walks views depth first, so the three texts starting at the first holder count are
        // the badges' counts in screen order.
        waitUntil(() -> texts(badges).contains("2 人"));
        // 早起鸟 is held by both members; 阅读达人 and 百日坚持 by alice alone.
        assertEquals(Arrays.asList("2 人", "1 人", "1 人"),
                texts(badges).subList(texts(badges).indexOf("2 人"), texts(badges).indexOf("2 人") + 3));
    }

    @Test
    public void twoBadgesFillAPartialRow() {
        Group club = new Group();
        club.id = 1;
        // A Group with only its id set is enough for createIntent; id 1 is a different group from
        // the leader's, which the join test reaches as team 3, and the leader's page serves only
        // as the context.
        GroupBadgeActivity badges = Robolectric.buildActivity(GroupBadgeActivity.class,
                GroupBadgeActivity.createIntent(openAlicesGroup(), club)).setup().get();
        // 阅读达人 is held by tom and lily, 百日坚持 by tom alone.
        waitUntil(() -> texts(badges).contains("2 人"));
        // The second badge shows the single-holder count beside the first.
        assertTrue(texts(badges).contains("1 人"));
    }

    @Test
    public void inviteShowsTheGroupsCode() {
        GroupInviteActivity invite = openFromInfo(openAlicesGroup(), R.id.group_invite_layout, GroupInviteActivity.class);
        // The invite card shows the group's current code, the same one the join test types.
        assertTrue(texts(invite).contains("小组暗号：246810"));
    }

    @Test
    public void invitePictureLoadsAndTheProgressCloses() {
        GroupInviteActivity invite = openFromInfo(openAlicesGroup(), R.id.group_invite_layout, GroupInviteActivity.class);
        // The screen's progress, shown until the picture is in (which it may be already).
        Dialog progress = ShadowDialog.getLatestDialog();
        // The latest dialog right after setup must be the screen's progress dialog, so the wait
        // below watches that one and not some other dialog.
        assertTrue(progress instanceof MessageProgressDialog);
        waitUntil(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        // The invite image must hold a drawable once the progress has closed.
        assertNotNull(((ImageView) invite.findViewById(R.id.invite_image)).getDrawable());
    }

    @Test
    public void theLeaderSetsANewCode() {
        MyGroupActivity group = openAlicesGroup();
        GroupManageActivity manage = openFromInfo(group, R.id.group_manage_layout, GroupManageActivity.class);
        // The leader types the new six-digit code box by box.
        typeCode(manage.findViewById(R.id.cipher), "864200");
        manage.findViewById(R.id.continue_button).performClick();
        // The manage screen finishes once the new code is saved, and the toast confirms it.
        waitUntil(manage::isFinishing);
        assertEquals("小组暗号已更新", ShadowToast.getTextOfLatestToast());

        // The group's page, loaded again, hands the new code to the invite card.
        MyGroupActivity again = Robolectric.buildActivity(MyGroupActivity.class, group.getIntent()).setup().get();
        // Waiting for the group name ensures the reload has answered before the info tab is
        // tapped.
        waitUntil(() -> texts(again).contains("晨读小分队"));
        GroupInviteActivity invite = openFromInfo(again, R.id.group_invite_layout, GroupInviteActivity.class);
        assertTrue(texts(invite).contains("小组暗号：864200"));
    }
}
