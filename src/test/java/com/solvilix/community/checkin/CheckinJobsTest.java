/*
 * Covers check-in for the day, the result page in a WebView, the diary note, the history list and
 * its detail, the month calendar, and making up a missed day. Each screen is opened through the Ui
 * helpers as the reader account, whose tasks are done, or as the alice account, whose tasks are
 * not. The server's data comes from the TestServer rule, and the reader account starts with three
 * checked days, on the days 2, 3 and 5 before today. A check-in in a test therefore makes the
 * count 4. Robolectric runs no page script, so loadedPage fires the page-finished callback itself
 * and tapLink hands app links straight to the WebViewClient.
 */
package com.solvilix.community.checkin;

import static com.solvilix.community.checkin.Ui.await;
import static com.solvilix.community.checkin.Ui.latestDialog;
import static com.solvilix.community.checkin.Ui.next;
import static com.solvilix.community.checkin.Ui.open;
import static com.solvilix.community.checkin.Ui.openAs;
import static com.solvilix.community.checkin.Ui.started;
import static com.solvilix.community.checkin.Ui.text;
import static com.solvilix.community.checkin.Ui.waitForText;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.solvilix.community.R;
import com.solvilix.community.sns.WeiboSharing;
import com.solvilix.reader.TestServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.LocalDate;

/** K1-K8: checking in, the result page, the diary, the history, the calendar and making up a day. */
@RunWith(RobolectricTestRunner.class)
public class CheckinJobsTest {

    /**
     * JUnit makes a new test instance per test method, so each test has its own TestServer object.
     */
    @Rule
    public TestServer server = new TestServer();

    @After
    public void closeScreens() {
        // Screens opened through Ui are closed after every test so none is left for the next one.
        Ui.closeAll();
    }

    /** The intent that ArticleReviewActivity's "go check in" uses. */
    static Intent checkinIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), CheckinActivity.class);
    }

    static Fragment panel(android.support.v4.app.FragmentActivity activity) {
        // Gives the fragment in the panel container, or null while it has none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.panel);
    }

    /** reader's tasks are done: the check-in button checks in, and the result page follows. */
    static CheckinActivity checkIn() {
        CheckinActivity activity = openAs("reader", CheckinActivity.class, checkinIntent());
        // The panel holds the check-in button fragment only when the day is not yet checked, so
        // the test waits for that fragment before tapping.
        Fragment button = await(() -> panel(activity) instanceof CheckinFragment ? panel(activity) : null);
        button.getView().findViewById(R.id.checkin).performClick();
        // After a successful check-in the panel is swapped for the web result fragment.
        await(() -> panel(activity) instanceof CheckinWebFragment ? panel(activity) : null);
        return activity;
    }

    /** The result page's WebView, with the page loaded (Robolectric plays the WebView's part). */
    static WebView loadedPage(android.support.v4.app.FragmentActivity activity) {
        WebView web = (WebView) panel(activity).getView().findViewById(R.id.html);
        // The result page must have started from the bundled asset before anything else is loaded.
        assertEquals("file:///android_asset/checkin/index.html", shadowOf(web).getLastLoadedUrl());
        // Robolectric never finishes loading the page, so the test fires onPageFinished itself;
        // the page's data is pushed after that as a javascript: URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    /** A tap on one of the page's app links. */
    static void tapLink(WebView web, String url) {
        // The boolean that shouldOverrideUrlLoading returns is ignored, since the tests only look
        // at what the link opened.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    static String daysAgo(int days, String pattern) {
        // daysAgo(2, "yyyy/MM/dd") gives the date two days before today in that pattern, matching
        // the history's oldest-first offsets of 2, 3 and 5 days.
        return LocalDate.now().minusDays(days).format(java.time.format.DateTimeFormatter.ofPattern(pattern));
    }

    @Test
    public void checkInForTheDay() {
        checkIn();
        // Opened again, the day is checked: the result page comes at once, counting today.
        CheckinActivity again = open(CheckinActivity.class, checkinIntent());
        CheckinWebFragment page = await(() -> panel(again) instanceof CheckinWebFragment
                ? (CheckinWebFragment) panel(again) : null);
        // The three earlier days plus today give 4.
        assertTrue(page.getArguments().getString("checkin_info").contains("\"num_checkin_days\":4"));
    }

    @Test
    public void resultPageShowsTheDayTheAwardAndShares() {
        CheckinActivity activity = checkIn();
        WebView web = loadedPage(activity);
        // The last URL loaded is the renderData call made after onPageFinished, so its JSON
        // carries the day count and the task figures.
        String render = shadowOf(web).getLastLoadedUrl();
        assertTrue(render, render.startsWith("javascript:renderData(") && render.contains("\"checkin_days\":4")
                && render.contains("\"words\":20") && render.contains("\"reading\":1"));
        // The page asks once for a rating, which opens the app's store page.
        android.support.v7.app.AlertDialog rating = (android.support.v7.app.AlertDialog) latestDialog();
        assertTrue(text(rating.getWindow().getDecorView(), android.R.id.message).contains("给个好评吧"));
        rating.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button of the rating dialog must start a market URI for the app's own
        // package.
        assertEquals("market://details?id=com.solvilix.reader", Ui.nextIntent(activity).getDataString());

        // Links with the solvilix.native.app scheme are handled by the app; this one shows the
        // award dialog, which is found by its "dialog" tag.
        tapLink(web, "solvilix.native.app://checkin/award/detail/");
        ShareDetailDialog award = await(() -> (ShareDetailDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog"));
        waitForText(award.getView(), R.id.account_balance, "500贝壳");

        tapLink(web, "solvilix.native.app://checkin/share/weibo/");
        Intent weibo = started(activity, WeiboSharing.class);
        assertTrue(weibo.getStringExtra("text").contains("打卡第 4 天"));
    }

    @Test
    public void diaryIsWrittenOnTheResultPage() {
        CheckinActivity activity = checkIn();
        WebView web = loadedPage(activity);
        // The diary editor is reached through the result screen's add-note menu item.
        shadowOf(activity).clickMenuItem(R.id.add_usernote);
        Intent editor = started(activity, CheckinDiaryActivity.class);
        CheckinDiaryActivity diary = open(CheckinDiaryActivity.class, editor);
        ((EditText) diary.findViewById(R.id.diary_content)).setText("今天读完了一章");
        diary.findViewById(R.id.diary_save).performClick();
        waitUntil(diary::isFinishing);

        // Robolectric does not pass the editor's result back on its own, so the test hands the
        // code and intent to the result screen, which then sends the note to the page.
        shadowOf(activity).receiveResult(editor, shadowOf(diary).getResultCode(), shadowOf(diary).getResultIntent());
        assertEquals("javascript:updateDiary('今天读完了一章')", shadowOf(web).getLastLoadedUrl());
        // The history shows the note.
        CheckinListActivity list = open(CheckinListActivity.class,
                CheckinListActivity.createIntent(activity, 1, "小读者", ""));
        // Today's check-in makes four history entries, one more than before it.
        waitUntil(() -> list.adapter.getCount() == 4);
        // Entry 0 is today's, so that is where the new note must be.
        assertEquals("今天读完了一章", list.adapter.getCheckin(0).note);
    }

    @Test
    public void tasksLeftOpenTheAppThatDoesThem() {
        CheckinActivity activity = openAs("alice", CheckinActivity.class, checkinIntent());
        // The lambda gives null while the panel, its view or the task rows are missing, or while
        // fewer or more than two rows are there.
        ViewGroup tasks = await(() -> {
            Fragment panel = panel(activity);
            ViewGroup rows = panel == null || panel.getView() == null ? null
                    : (ViewGroup) panel.getView().findViewById(R.id.unable_checkin_tasks);
            return rows != null && rows.getChildCount() == 2 ? rows : null;
        });
        assertEquals("单词", text(tasks.getChildAt(0), R.id.task_name));
        // The progress is shown as done over needed, here 15 of 20 words.
        assertEquals("15/20", text(tasks.getChildAt(0), R.id.task_progress));
        assertEquals("0/1", text(tasks.getChildAt(1), R.id.task_progress));

        // Words are learned in the words app: its store page opens.
        tasks.getChildAt(0).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.solvilix.words", store.getDataString());
        // Leaving for the words app's store page also closes the check-in screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readingLeftOffersTheReadingApps() {
        CheckinActivity activity = openAs("alice", CheckinActivity.class, checkinIntent());
        ViewGroup tasks = await(() -> {
            Fragment panel = panel(activity);
            ViewGroup rows = panel == null || panel.getView() == null ? null
                    : (ViewGroup) panel.getView().findViewById(R.id.unable_checkin_tasks);
            return rows != null && rows.getChildCount() == 2 ? rows : null;
        });
        tasks.getChildAt(1).performClick();
        // A tap on the unfinished reading task opens a dialog for picking where to read.
        android.app.Dialog choice = latestDialog();
        assertEquals("云帆书屋", ((android.widget.TextView) choice.findViewById(R.id.reading_checkin_reader)).getText());
        // This is the reader: the reading is done here, so the check-in screen closes.
        choice.findViewById(R.id.reading_checkin_reader).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aUserWithNoCheckinsShowsNoDiary() {
        CheckinListActivity list = openAs("reader", CheckinListActivity.class,
                CheckinListActivity.createIntent(RuntimeEnvironment.getApplication(), 3, "weixin_9a7c", ""));
        waitUntil(() -> list.noDiaryView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.noDiaryView.getVisibility());
        assertEquals(View.GONE, list.listView.getVisibility());
    }

    @Test
    public void historyListsTheCheckedDaysAndOpensOne() {
        CheckinListActivity list = openAs("reader", CheckinListActivity.class,
                CheckinListActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "小读者", ""));
        // Before any check-in in this test the reader account has three entries, with no footer
        // row.
        waitUntil(() -> list.adapter.getCount() == 3);
        assertEquals(0, list.listView.getFooterViewsCount());
        assertEquals("小读者", text(list, R.id.checkin_name));
        // The row is built through the adapter rather than read from the laid-out list, so its
        // layout state does not matter.
        View row = list.adapter.getView(0, null, list.listView);
        // Entry 0 is the most recent check-in, two days before today.
        assertEquals(daysAgo(2, "yyyy/MM/dd"), text(row, R.id.date));
        assertEquals("坚持就是胜利", text(row, R.id.note));

        list.listView.performItemClick(row, 0, 0);
        CheckinDetailActivity detail = next(list, CheckinDetailActivity.class);
        // The detail screen joins the day count and the task figures into one line, which arrives
        // after the screen opens.
        waitForText(detail, R.id.info, "第 3 天打卡/学习了 20 个单词，2 篇阅读");
        assertEquals(daysAgo(2, "yyyy-MM-dd"), text(detail, R.id.date));
        assertEquals("坚持就是胜利", text(detail, R.id.note));
    }

    @Test
    public void calendarMarksTheMonthAndSharesIt() {
        CheckinCalendarActivity calendar = openAs("reader", CheckinCalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckinCalendarActivity.class));
        LocalDate today = LocalDate.now();
        // Year and month are shown in separate views, each with its own suffix.
        waitForText(calendar, R.id.calendar_month, today.getMonthValue() + "月");
        assertEquals(today.getYear() + "年", text(calendar, R.id.calendar_year));
        int checked = 0;
        // Only checked days that fall in today's month count; on the 4th of a month, 2 and 3 days
        // ago are in it and 5 days ago is not, so checked is 2.
        for (int ago : new int[]{2, 3, 5}) {
            if (today.minusDays(ago).getMonthValue() == today.getMonthValue()) {
                checked++;
            }
        }
        // The month's days come with a second request, which hides the screen while it loads.
        waitUntil(() -> calendar.findViewById(R.id.calendar_share).isShown());
        calendar.findViewById(R.id.calendar_share).performClick();
        Ui.clickPopupItem("微博");
        Intent weibo = started(calendar, WeiboSharing.class);
        // On the 4th of a month the expected text ends with a count of 2 days.
        assertEquals("我在" + today.getYear() + "年" + today.getMonthValue() + "月打卡" + checked + "天",
                weibo.getStringExtra("text"));
    }

    @Test
    public void missedDayIsMadeUp() {
        CheckinMakeUpListActivity list = openAs("reader", CheckinMakeUpListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckinMakeUpListActivity.class));
        ListView days = (ListView) list.findViewById(R.id.checkin_makeup_list);
        // The reader account has exactly one day that can be made up.
        waitUntil(() -> days.getAdapter().getCount() == 1);
        View row = days.getAdapter().getView(0, null, days);
        assertTrue(text(row, R.id.info).contains("学习了 20 个单词，1 篇阅读"));
        row.findViewById(R.id.go_checkin).performClick();

        CheckinMakeUpActivity makeUp = next(list, CheckinMakeUpActivity.class);
        // The make-up screen puts up the same web result fragment as a normal check-in.
        await(() -> panel(makeUp) instanceof CheckinWebFragment ? panel(makeUp) : null);
        WebView web = loadedPage(makeUp);
        // Making up the missed day also makes the day count 4.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"checkin_days\":4"));

        // Back on the list, no day is left to make up.
        CheckinMakeUpListActivity again = open(CheckinMakeUpListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckinMakeUpListActivity.class));
        // Once no day is left, the list's empty view shows and the adapter is empty.
        waitUntil(() -> again.findViewById(R.id.checkin_makeup_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) again.findViewById(R.id.checkin_makeup_list)).getAdapter().getCount());
    }
}
