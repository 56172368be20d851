/*
 * Robolectric tests of the notification list, the screen each entry opens, ignoring entries, and
 * the unread mark on the home toolbar. openList() signs in, starts the list screen, and waits
 * until it holds an expected number of notifications. Tests then click entries by position and
 * check the activity each click starts. The last test starts the notification service from the
 * intent HomeActivity sent, then polls the toolbar menu icon until it changes to the active
 * drawable.
 */
package com.solvilix.community.notification;

import static com.solvilix.community.Screens.advance;
import static com.solvilix.community.Screens.find;
import static com.solvilix.community.Screens.get;
import static com.solvilix.community.Screens.signedIn;
import static com.solvilix.community.Screens.start;
import static com.solvilix.community.Screens.started;
import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.solvilix.community.activity.FootprintDetailsActivity;
import com.solvilix.community.activity.FootprintReplyedCommentActivity;
import com.solvilix.community.badge.BadgeCardView;
import com.solvilix.community.badge.ReceiveBadgeActivity;
import com.solvilix.community.checkin.CheckinCalendarActivity;
import com.solvilix.community.checkin.CheckinMakeUpListActivity;
import com.solvilix.community.checkin.reminder.VoiceReminderActivity;
import com.solvilix.community.feedback.FeedbackActivity;
import com.solvilix.community.forum.activity.ForumActivity;
import com.solvilix.community.group.activity.GroupMainActivity;
import com.solvilix.community.market.PurchaseCollinsActivity;
import com.solvilix.community.message.MessageActivity;
import com.solvilix.community.plan.PlanActivity;
import com.solvilix.community.service.NotificationService;
import com.solvilix.reader.TestServer;
import com.solvilix.reader.activity.HomeActivity;
import com.solvilix.reader.activity.ReaderNotificationActivity;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification list (home toolbar), its jumps and ignores, and the unread mark. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    @Rule
    public TestServer server = new TestServer();

    /** HomeActivity's notification item opens this with a plain intent. */
    private static ReaderNotificationActivity openList(int rows) {
        // The session must exist before the screen starts, because the screen loads its
        // notifications on start.
        signedIn();
        ReaderNotificationActivity list = start(ReaderNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReaderNotificationActivity.class));
        ListView listView = (ListView) list.findViewById(R.id.list);
        // Waits on the activity's loaded list rather than the ListView, with the count given by
        // each caller.
        waitUntil(() -> ((NotificationActivity) list).notifications.size() == rows);
        return list;
    }

    @Test
    public void eachNotificationOpensItsScreen() {
        // Fifteen entries are expected in the list.
        ReaderNotificationActivity list = openList(15);
        // In the seed's order; the listening app's notification is not one for this app.
        Class<?>[] screens = {ReceiveBadgeActivity.class, MessageActivity.class, MessageActivity.class,
                FeedbackActivity.class, ForumActivity.class, PlanActivity.class, VoiceReminderActivity.class,
                GroupMainActivity.class, GroupMainActivity.class, CheckinCalendarActivity.class,
                CheckinMakeUpListActivity.class, FootprintDetailsActivity.class,
                FootprintReplyedCommentActivity.class, PlanActivity.class, PurchaseCollinsActivity.class};
        ListView listView = (ListView) list.findViewById(R.id.list);
        assertEquals(15, listView.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // A null view with the position as the id is enough to run the list's item click
            // handler. started() then checks that screens[i] was the activity started.
            listView.performItemClick(null, i, i);
            started(list, screens[i]);
        }
    }

    @Test
    public void claimingTheBadgesIgnoresTheirNotification() {
        ReaderNotificationActivity list = openList(15);
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // The first row is the badge notification. Its started intent is used to open the badge
        // screen.
        ReceiveBadgeActivity receive = start(ReceiveBadgeActivity.class, started(list, ReceiveBadgeActivity.class));
        waitUntil(() -> {
            // Each check first moves the clock 300 ms, so delayed card inflation can happen. The
            // loop ends when two badge cards are present.
            advance(300);
            return find(receive.getWindow().getDecorView(), BadgeCardView.class).size() == 2;
        });
        for (BadgeCardView card : find(receive.getWindow().getDecorView(), BadgeCardView.class)) {
            // Claims every badge card shown.
            card.findViewById(R.id.achieve_badge).performClick();
        }
        // Polls the server's notification API until its list length reaches 15 after the claims.
        waitUntil(() -> get("api/v1/notification/").getAsJsonArray().size() == 15);
        // Reopened, the screen lists 14 entries, and the former second entry, the private message,
        // is now first.
        ReaderNotificationActivity reopened = openList(14);
        assertEquals("私信", ((NotificationActivity) reopened).notifications.get(0).getEventName());
    }

    @Test
    public void pendingNotificationsMarkTheHomeToolbar() {
        // The login intent starts the home screen already signed in.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn("reader", "reader123")).setup().get();
        // Robolectric records started services without running them, so the test takes the service
        // intent and drives the service itself.
        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        // create() and then startCommand(0, 1) run the service's work once, with flags 0 and start
        // id 1.
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        MenuItem item = ((Toolbar) home.findViewById(R.id.toolbar_home)).getMenu().findItem(R.id.notification);
        // The shadow drawable remembers the resource it came from. That resource switches to the
        // active icon once pending notifications are found.
        waitUntil(() -> shadowOf(item.getIcon()).getCreatedFromResId() == R.drawable.icon_notification_active);
        assertEquals(R.drawable.icon_notification_active, shadowOf(item.getIcon()).getCreatedFromResId());
    }
}
