/*
 * Robolectric tests that drive the community menu, the two profile screens, the mine page, the
 * family list and the reading stats against the TestServer rule. Each test checks what a screen
 * shows and which activity a tap starts. Expected values are often read back from the server with
 * get(...) rather than written into the test, so screen and assertion come from the same data.
 * After each tap, started(...) picks out the next started intent of the expected class, so taps
 * and expected classes must stay in the same order.
 */
package com.solvilix.community.profile;

import static com.solvilix.community.Screens.get;
import static com.solvilix.community.Screens.home;
import static com.solvilix.community.Screens.idle;
import static com.solvilix.community.Screens.pickPictures;
import static com.solvilix.community.Screens.signedIn;
import static com.solvilix.community.Screens.start;
import static com.solvilix.community.Screens.started;
import static com.solvilix.community.Screens.waitForText;
import static com.solvilix.community.Screens.waitForToast;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvilix.account.AccountManager;
import com.solvilix.community.activity.DeviceImages;
import com.solvilix.community.activity.FootprintActivity;
import com.solvilix.community.activity.OnlineStoreActivity;
import com.solvilix.community.activity.SolvilixWebPageActivity;
import com.solvilix.community.badge.AttainedBadgeWallActivity;
import com.solvilix.community.checkin.CheckinCalendarActivity;
import com.solvilix.community.checkin.CheckinListActivity;
import com.solvilix.community.feedback.FeedbackActivity;
import com.solvilix.community.forum.activity.ForumHomeActivity;
import com.solvilix.community.group.activity.GroupMainActivity;
import com.solvilix.community.group.activity.UserGroupActivity;
import com.solvilix.community.insurance.InsuranceListActivity;
import com.solvilix.community.market.CoinsActivity;
import com.solvilix.community.message.MessageActivity;
import com.solvilix.community.message.ShortMessageNewActivity;
import com.solvilix.community.profile.activity.MyProfileActivity;
import com.solvilix.community.profile.activity.SolvilixFamilyActivity;
import com.solvilix.community.profile.activity.UserProfileActivity;
import com.solvilix.net.ApiModel;
import com.solvilix.reader.TestServer;
import com.solvilix.reader.activity.HomeActivity;
import com.solvilix.reader.activity.SettingActivity;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The community tab, the profiles, the mine page, the sibling apps and the reading stats. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * JUnit runs this rule around every test method; its base URL is also used below to build the
     * expected avatar address.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Robolectric's application context, used only to build intents.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** num_checkin_days of a user, asked of the server by a second request. */
    private static String checkinDays(long userId) {
        // Expects a JSON array whose first element carries num_checkin_days, so an empty array
        // throws here. The " 天" suffix is appended to match the text the profile screens display.
        return ((JsonArray) get("api/v1/checkin/days/?user_id=" + userId)).get(0).getAsJsonObject()
                .get("num_checkin_days").getAsString() + " 天";
    }

    @Test
    public void communityTabMenuOpensEachEntry() {
        HomeActivity home = home(1);
        ViewGroup menu = (ViewGroup) home.findViewById(R.id.container_menu);
        // Without a group of one's own, the group entry opens the group area's main screen.
        Class<?>[] expected = {ForumHomeActivity.class, GroupMainActivity.class, FootprintActivity.class,
                OnlineStoreActivity.class, SolvilixFamilyActivity.class};
        // Checking the count first means an added or removed menu entry fails here, not as a wrong
        // screen inside the loop.
        assertEquals(expected.length, menu.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            // Each click is followed by started(...) for that class, so the order of expected must
            // match the child order of container_menu.
            menu.getChildAt(i).performClick();
            started(home, expected[i]);
        }
    }

    @Test
    public void myProfileShowsMyRecordAndTakesANewAvatar() throws Exception {
        signedIn();
        // Tapping one's own avatar anywhere builds this intent, which leads to MyProfileActivity.
        Intent intent = UserProfileActivity.createIntent(app(), "", "小读者", "reader", 1);
        MyProfileActivity profile = start(MyProfileActivity.class, intent);
        assertEquals("小读者", ((TextView) profile.findViewById(R.id.nickname)).getText().toString());
        // waitForText is used rather than a direct assertion because the group and check-in values
        // arrive from the server after the screen is built.
        waitForText(profile, R.id.group_name, "暂未加入小组");
        waitForText(profile, R.id.checkin_days, checkinDays(1));
        ViewGroup badges = (ViewGroup) profile.findViewById(R.id.container_badge);
        // Badges load asynchronously; one child group holding two views is expected.
        waitUntil(() -> badges.getChildCount() == 1);
        assertEquals(2, ((ViewGroup) badges.getChildAt(0)).getChildCount());
        profile.findViewById(R.id.container_checkin).performClick();
        // The check-in row must pass the profile's user id as user_id; the -1 default makes a
        // missing extra fail the assertion.
        assertEquals(1, started(profile, CheckinListActivity.class).getLongExtra("user_id", -1));

        DeviceImages.install(1);
        profile.findViewById(R.id.avatar).performClick();
        pickPictures(profile, 1);
        // The expected avatar address is built from the test server's base URL. The wait then
        // polls the locally stored account until it shows that address.
        String avatar = server.server.getBaseUrl() + "media/avatar/1_1.jpg";
        waitUntil(() -> avatar.equals(AccountManager.getUser(profile).avatar));
        // Checks the server's account record as well, not only the locally cached user.
        assertEquals(avatar, get("api/v1/account/").getAsJsonObject().get("avatar").getAsString());
        // The uploaded picture is served at its new address.
        try (java.io.InputStream in = new java.net.URL(avatar).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void anotherUsersProfileShowsTheirGroupAndTakesAMessage() {
        signedIn();
        UserProfileActivity profile = start(UserProfileActivity.class,
                UserProfileActivity.createIntent(app(), "", "爱丽丝", "alice", 2));
        // User 2 is expected to belong to a group, unlike user 1 in the previous test. So here the
        // group row shows a name and opens UserGroupActivity.
        waitForText(profile, R.id.group_name, "晨读小分队");
        waitForText(profile, R.id.checkin_days, checkinDays(2));
        ViewGroup badges = (ViewGroup) profile.findViewById(R.id.container_badge);
        waitUntil(() -> badges.getChildCount() == 1);
        assertEquals(2, ((ViewGroup) badges.getChildAt(0)).getChildCount());
        profile.findViewById(R.id.container_group).performClick();
        started(profile, UserGroupActivity.class);

        // The more menu item opens a popup; its first child is clicked, and the message screen
        // must receive the profile's username.
        shadowOf(profile).clickMenuItem(R.id.more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
        assertEquals("alice", started(profile, ShortMessageNewActivity.class).getStringExtra("username"));
    }

    @Test
    public void minePageShowsMyBalanceAndStatsAndOpensEachRow() throws Exception {
        HomeActivity home = home(2);
        waitForText(home, R.id.username, "小读者");
        TextView coins = (TextView) home.findViewById(R.id.menu_coins).findViewById(R.id.amount);
        // The wait comes before the assertion, so if the wait ends without a match, the assertion
        // still reports the actual text.
        waitUntil(() -> coins.getText().toString().equals("500 个"));
        assertEquals("500 个", coins.getText().toString());
        // today's stats: the days I checked in
        TextView days = (TextView) home.findViewById(R.id.menu_checkin).findViewById(R.id.amount);
        waitUntil(() -> days.getText().toString().equals("3 天"));
        assertEquals("3 天", days.getText().toString());

        // rows and screens are parallel arrays: row i must open screens[i]. Two rows both open
        // SolvilixWebPageActivity, so the url extra is checked only for the cheer squad row.
        int[] rows = {R.id.menu_badge_wall, R.id.menu_checkin, R.id.menu_cheerleaders, R.id.menu_coins,
                R.id.menu_redeem, R.id.menu_insurance, R.id.menu_message, R.id.menu_help_and_feedback,
                R.id.menu_setting};
        Class<?>[] screens = {AttainedBadgeWallActivity.class, CheckinCalendarActivity.class,
                SolvilixWebPageActivity.class, CoinsActivity.class, SolvilixWebPageActivity.class,
                InsuranceListActivity.class, MessageActivity.class, FeedbackActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            // Waits until some activity has been started before started(...) filters by class.
            waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
            Intent intent = started(home, screens[i]);
            if (rows[i] == R.id.menu_cheerleaders) {
                // The url is built from ApiModel.BASE_URL, so it follows whatever base the app is
                // pointed at.
                assertEquals(ApiModel.BASE_URL + "camp/cheer_squad/", intent.getStringExtra("url"));
            }
        }

        DeviceImages.install(1);
        home.findViewById(R.id.container_avatar).performClick();
        pickPictures(home, 1);
        String avatar = server.server.getBaseUrl() + "media/avatar/1_1.jpg";
        waitUntil(() -> avatar.equals(AccountManager.getUser(home).avatar));
        assertEquals(avatar, get("api/v1/account/").getAsJsonObject().get("avatar").getAsString());
    }

    @Test
    public void familyListsTheSiblingAppsWithThisOneLast() {
        HomeActivity home = home(1);
        ((ViewGroup) home.findViewById(R.id.container_menu)).getChildAt(4).performClick();
        // The captured intent is passed back to start so the family screen actually runs and loads
        // its list.
        SolvilixFamilyActivity family = start(SolvilixFamilyActivity.class, started(home, SolvilixFamilyActivity.class));
        ListView list = (ListView) family.findViewById(R.id.recommend_app);
        // The list is filled once the request returns; five entries are expected.
        waitUntil(() -> list.getAdapter().getCount() == 5);
        int last = list.getAdapter().getCount() - 1;
        // The last entry is this app itself, so clicking it shows a toast instead of opening a
        // store page. No row view is passed; position and id are both the last index.
        list.performItemClick(null, last, last);
        assertEquals("你已经安装我啦！", waitForToast());
        list.performItemClick(null, 0, 0);
        // The first entry must start a market details intent for the package named in its data
        // string.
        Intent market = shadowOf(family).getNextStartedActivity();
        assertEquals("market://details?id=com.solvilix.words", market.getDataString());
    }

    @Test
    public void readingStatsShowTheTotalsAndEachDay() {
        HomeActivity home = home(0);
        ((ViewPager) home.findViewById(R.id.tab_home_container)).setCurrentItem(2);
        idle();
        // Expected totals come from the server's read stats. Index 0 is used for the accumulative
        // figures shown first.
        JsonObject stats = get("api/v1/read/stats/").getAsJsonObject();
        waitForText(home, R.id.text_article_count, value(stats, "finished_articles_accumulative", 0));
        assertEquals(value(stats, "encountered_words_accumulative", 0), text(home, R.id.text_reading_count));
        assertEquals(value(stats, "activated_words_accumulative", 0), text(home, R.id.text_active_word));

        // Three next-page clicks and then button2 bring up the day-1 figures checked below.
        for (int page = 0; page < 3; page++) {
            home.findViewById(R.id.next_page).performClick();
            idle();
        }
        home.findViewById(R.id.button2).performClick();
        assertEquals(value(stats, "finished_articles_daily", 1), text(home, R.id.finished_articles_daily));
        assertEquals(value(stats, "activated_words_accumulative", 1), text(home, R.id.activated_words_accumulative));
    }

    /**
     * Each named list is an array of entries, and each entry is itself an array whose second
     * element is returned. For example, with [["a","4"],["b","7"]] and day 1, the result is "7".
     */
    private static String value(JsonObject stats, String list, int day) {
        return stats.getAsJsonArray(list).get(day).getAsJsonArray().get(1).getAsString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
