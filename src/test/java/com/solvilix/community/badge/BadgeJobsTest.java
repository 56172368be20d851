/*
 * Drives the badge screens through their views: claiming pending badges, the earned and not-earned
 * walls, the wall of hidden badges, and sharing a badge to Weibo. Data comes from the TestServer
 * rule, and claims made in one screen are seen by screens opened later in the same test. The
 * helpers cards, myWall and cell find the card overlay, open the signed-in user's wall, and pick a
 * cell in a list row. A row is read by list child index, so it must be laid out when asked for.
 */
package com.solvilix.community.badge;

import static com.solvilix.community.Screens.advance;
import static com.solvilix.community.Screens.find;
import static com.solvilix.community.Screens.signedIn;
import static com.solvilix.community.Screens.start;
import static com.solvilix.community.Screens.started;
import static com.solvilix.community.Screens.waitForToast;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.account.AccountManager;
import com.solvilix.community.sns.WeiboSharing;
import com.solvilix.reader.TestServer;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Claiming pending badges, the badge walls and sharing a badge. */
@RunWith(RobolectricTestRunner.class)
public class BadgeJobsTest {

    /**
     * A new TestServer object is made for each test, because JUnit builds a new instance of the
     * class per test method.
     */
    @Rule
    public TestServer server = new TestServer();

    /** The cards of the badge overlay, once its slide-in has ended. */
    private static List<BadgeCardView> cards(Activity activity, int count) {
        // Both advance(300) and the count check run on every evaluation of the condition, so the
        // wait keeps moving time forward until exactly count cards are in the window.
        waitUntil(() -> {
            advance(300);
            return find(activity.getWindow().getDecorView(), BadgeCardView.class).size() == count;
        });
        // The cards are found again here because the list found inside the lambda is not kept.
        return find(activity.getWindow().getDecorView(), BadgeCardView.class);
    }

    /** The badge wall of the signed-in user, as the mine page opens it. */
    private static AttainedBadgeWallActivity myWall() {
        signedIn();
        AttainedBadgeWallActivity wall = start(AttainedBadgeWallActivity.class, AttainedBadgeWallActivity.newIntent(
                RuntimeEnvironment.getApplication(), AccountManager.getUser(RuntimeEnvironment.getApplication())));
        ListView list = (ListView) wall.findViewById(R.id.listview);
        // More than one item means the wall has at least one badge row beyond its header.
        waitUntil(() -> list.getAdapter().getCount() > 1);
        return wall;
    }

    /**
     * row is a child index among the list's laid-out views, not an adapter position, so on walls
     * with a header row 0 is that header.
     */
    private static View cell(ListView list, int row, int cellId) {
        return list.getChildAt(row).findViewById(cellId);
    }

    @Test
    public void claimingPendingBadgesPutsThemOnMyWall() {
        signedIn();
        ReceiveBadgeActivity receive = start(ReceiveBadgeActivity.class, ReceiveBadgeActivity.newIntent(RuntimeEnvironment.getApplication()));
        // The reader account has two pending badges, so the overlay must hold two cards.
        List<BadgeCardView> cards = cards(receive, 2);
        assertEquals("书虫", ((TextView) cards.get(0).findViewById(R.id.badge_name)).getText().toString());
        for (BadgeCardView card : cards) {
            card.findViewById(R.id.achieve_badge).performClick();
        }
        View wallLink = receive.findViewById(R.id.attained_badge_wall);
        // The link to the wall shows only after the claims have gone through, and the success view
        // is checked once it does.
        waitUntil(wallLink::isShown);
        assertTrue(receive.findViewById(R.id.achieve_badge_success).isShown());

        wallLink.performClick();
        // started returns the intent the receive screen fired for the wall, and that intent is
        // used to build the wall.
        AttainedBadgeWallActivity wall = start(AttainedBadgeWallActivity.class, started(receive, AttainedBadgeWallActivity.class));
        ListView list = (ListView) wall.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() > 1);
        // Header, one row of three (初来乍到, 书虫, 坚持七天; 夜猫子 is hidden), the "more" footer.
        assertEquals(View.VISIBLE, cell(list, 1, R.id.third_cell).getVisibility());
        assertEquals(1, list.getFooterViewsCount());

        // Nothing is left to claim.
        Activity again = start(ReceiveBadgeActivity.class, ReceiveBadgeActivity.newIntent(wall));
        assertEquals("没有可获取的徽章...", waitForToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void myWallShowsTheBadgesPictures() {
        ImageView badge = (ImageView) cell((ListView) myWall().findViewById(R.id.listview), 1, R.id.first_cell);
        // The picture is set after the wall appears, so the test waits for a drawable.
        waitUntil(() -> badge.getDrawable() != null);
        assertNotNull(badge.getDrawable());
    }

    @Test
    public void sharingABadgeFromMyWallOpensWeibo() {
        AttainedBadgeWallActivity wall = myWall();
        cell((ListView) wall.findViewById(R.id.listview), 1, R.id.first_cell).performClick();
        // A tap on a badge cell opens the overlay with a single card for that badge.
        BadgeCardView card = cards(wall, 1).get(0);
        assertEquals("初来乍到", ((TextView) card.findViewById(R.id.badge_name)).getText().toString());
        // The share tap is made only after the card's shareInfo field is filled.
        waitUntil(() -> card.shareInfo != null);
        card.findViewById(R.id.share_to_weibo).performClick();
        Intent share = started(wall, WeiboSharing.class);
        assertEquals("我获得了「初来乍到」徽章", share.getStringExtra("text"));
        // The shared URL is the server's base URL plus the badge's share path with channel=weibo.
        assertEquals(server.server.getBaseUrl() + "badger/1/share/?channel=weibo", share.getStringExtra("url"));
    }

    @Test
    public void wallsOfBadgesNotEarnedAndOfHiddenOnes() {
        AttainedBadgeWallActivity wall = myWall();
        // The not-earned wall is opened from the container on the earned wall.
        wall.findViewById(R.id.unattainer_badge_container).performClick();
        UnAttainedBadgeWallActivity unattained = start(UnAttainedBadgeWallActivity.class, started(wall, UnAttainedBadgeWallActivity.class));
        ListView list = (ListView) unattained.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        // A title row (阅读) and one badge: 百日阅读; 书虫 and 坚持七天 are earned, waiting to be claimed.
        assertEquals(2, list.getAdapter().getCount());
        cell(list, 1, R.id.first_cell).performClick();
        assertEquals("百日阅读", ((TextView) cards(unattained, 1).get(0).findViewById(R.id.badge_name)).getText().toString());
        // In a row with one badge the second cell is INVISIBLE, so it still holds its place in the
        // layout.
        assertEquals(View.INVISIBLE, cell(list, 1, R.id.second_cell).getVisibility());

        ListView wallList = (ListView) wall.findViewById(R.id.listview);
        // The last laid-out child of the earned wall is its "more" footer, which opens the wall of
        // hidden badges.
        wallList.getChildAt(wallList.getChildCount() - 1).performClick();
        MoreBadgeWallActivity more = start(MoreBadgeWallActivity.class, started(wall, MoreBadgeWallActivity.class));
        // That wall has no header, so its first badge sits in row 0.
        cell((ListView) more.findViewById(R.id.listview), 0, R.id.first_cell).performClick();
        assertEquals("夜猫子", ((TextView) cards(more, 1).get(0).findViewById(R.id.badge_name)).getText().toString());
    }

    @Test
    public void aBadgeClaimedElsewhereCannotBeClaimedAgain() {
        signedIn();
        ReceiveBadgeActivity first = start(ReceiveBadgeActivity.class, ReceiveBadgeActivity.newIntent(RuntimeEnvironment.getApplication()));
        // Both receive screens load their cards before either claims, so the second one holds
        // cards that are out of date.
        ReceiveBadgeActivity second = start(ReceiveBadgeActivity.class, ReceiveBadgeActivity.newIntent(RuntimeEnvironment.getApplication()));
        BadgeCardView card = cards(first, 2).get(0);
        BadgeCardView stale = cards(second, 2).get(0);
        card.findViewById(R.id.achieve_badge).performClick();
        // The first card's share container is shown only once its claim has succeeded.
        waitUntil(() -> card.shareContainer.isShown());

        stale.findViewById(R.id.achieve_badge).performClick();
        assertEquals("没有可领取的徽章", waitForToast());
        // After the refusal the stale card keeps its claim button enabled and its claim container
        // shown.
        assertTrue(stale.achieveButton.isEnabled());
        assertTrue(stale.achieveContainer.isShown());
    }
}
