/*
 * Drives the settings screens of a signed-in user with Robolectric against the TestServer rule,
 * starting from the home screen as a user would. Each screen that a click starts is read back as
 * an Intent through started and then built with open, so every step runs the real activity
 * lifecycle. The word-level and notification tests change a setting, then build a second screen
 * from the first one's intent and check that the change still shows there.
 */
package com.solvilix.reader.activity;

import static com.solvilix.reader.Screens.started;
import static com.solvilix.reader.Screens.text;
import static com.solvilix.reader.Screens.texts;
import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.solvilix.reader.TestServer;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings (A6), reached from the home screen's third tab; the word level (A7); notification subscriptions (N4). */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * TestServer object.
     */
    @Rule
    public TestServer server = new TestServer();

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked when get() returns it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Logs in and opens settings from the home screen's third tab. */
    private static SettingActivity settings() {
        // The Intent from logIn opens the home screen as the seeded user with the password it is
        // given.
        HomeActivity home = open(HomeActivity.class, logIn("reader", "reader123"));
        ((ViewPager) home.findViewById(R.id.home_container)).setCurrentItem(2);
        home.findViewById(R.id.menu_setting).performClick();
        return open(SettingActivity.class, started(home, SettingActivity.class));
    }

    private static RadioButton category(WordFilterActivity filter, String name) {
        // Matches the visible label exactly, and the first button with that text wins; if no
        // button matches, the test fails with the requested name.
        for (RadioButton button : filter.categoryButtons) {
            if (name.equals(button.getText().toString())) {
                return button;
            }
        }
        throw new AssertionError("no category " + name);
    }

    private static SwitchCompat subscription(Activity screen, String name) {
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.notification_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row matches when any text inside it contains the name, and the switch returned is
            // the notification_disable view inside that same row.
            if (texts(rows.getChildAt(i)).contains(name)) {
                return (SwitchCompat) rows.getChildAt(i).findViewById(R.id.notification_disable);
            }
        }
        throw new AssertionError("no notification " + name);
    }

    @Test
    public void settingsOpenTheirEntriesFromTheHomeTab() {
        SettingActivity settings = settings();
        assertEquals("账号设置", text(settings, R.id.account_info));
        settings.findViewById(R.id.notification_container).performClick();
        // Each click is checked only by started finding the expected screen; the settings screen
        // stays open, so the three entries are tried one after another on it.
        started(settings, NotificationSettingActivity.class);
        settings.findViewById(R.id.set_level_container).performClick();
        started(settings, WordFilterActivity.class);
        settings.findViewById(R.id.account_info_container).performClick();
        started(settings, AccountSettingActivity.class);
    }

    @Test
    public void choosingAWordLevelKeepsIt() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.set_level_container).performClick();
        WordFilterActivity filter = open(WordFilterActivity.class, started(settings, WordFilterActivity.class));
        // The categories arrive asynchronously, so the count is checked only once at least one
        // button exists, and six are expected.
        waitUntil(() -> filter.categoryButtons.size() > 0);
        assertEquals(6, filter.categoryButtons.size());
        // The seeded user starts on the first named level, and the click then replaces it.
        assertTrue(category(filter, "高中").isChecked());
        category(filter, "大学四级").performClick();
        // categoryChanged turning true marks the choice as done, and only then is the result code
        // read, which must be 300.
        waitUntil(() -> filter.categoryChanged);
        assertEquals(300, shadowOf(filter).getResultCode());

        // A second filter screen built from the same intent loads the level again, so the new
        // choice must be checked and the old one not.
        WordFilterActivity again = open(WordFilterActivity.class, filter.getIntent());
        waitUntil(() -> again.categoryButtons.size() > 0);
        assertTrue(category(again, "大学四级").isChecked());
        assertFalse(category(again, "高中").isChecked());
    }

    @Test
    public void switchingANotificationOffIsKept() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.notification_container).performClick();
        NotificationSettingActivity notifications = open(NotificationSettingActivity.class,
                started(settings, NotificationSettingActivity.class));
        // Waits for the list to fill, then expects five notifications, with one switched off and
        // the mentions row switched on.
        waitUntil(() -> notifications.notifications.size() > 0);
        assertEquals(5, notifications.notifications.size());
        assertFalse(subscription(notifications, "每周文章推荐").isChecked());
        SwitchCompat mentions = subscription(notifications, "论坛中有人@我");
        assertTrue(mentions.isChecked());
        // The click turns the subscription off, and the toast text is the signal that the app has
        // answered.
        mentions.performClick();
        waitUntil(() -> "取消订阅!".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh screen built from the same intent must show the switch off, so the change
        // outlived the first screen.
        NotificationSettingActivity again = open(NotificationSettingActivity.class, notifications.getIntent());
        waitUntil(() -> again.notifications.size() > 0);
        assertFalse(subscription(again, "论坛中有人@我").isChecked());
    }
}
