/*
 * Robolectric tests that drive the extensive reading screen against the TestServer rule. Each test
 * logs in, may seed the stored reading time with haveRead, and opens an article with
 * ReadingScreens.openArticle, which waits until the pager and both word lists are loaded. The
 * tests then read views, dialogs or the next started intent. The seeded time decides what the
 * finish button does: 150 s lets the article finish, while 30 s brings up a dialog asking the
 * reader to keep reading.
 */
package com.solvilix.reader.activity;

import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static com.solvilix.reader.activity.ReadingScreens.app;
import static com.solvilix.reader.activity.ReadingScreens.haveRead;
import static com.solvilix.reader.activity.ReadingScreens.nextStarted;
import static com.solvilix.reader.activity.ReadingScreens.open;
import static com.solvilix.reader.activity.ReadingScreens.openArticle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.reader.TestServer;
import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.LayoutLine;
import com.solvilix.reader.render.PageLayout;
import com.solvilix.reader.render.TextElement;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Extensive reading (R19): the paged article with its words marked, the timer and finishing; and
 * its full text with the audio (R20).
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensiveReadingTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own TestServer.
     */
    @Rule
    public TestServer server = new TestServer();

    /** The underlined words of the first page. */
    private static List<String> markedWords(ExtensiveReadingActivity screen) {
        // A TreeSet sorts the words and drops repeats, so the expected list is in String order;
        // punctuation stays on the word, which makes "sheep" and "sheep." separate entries.
        Set<String> marked = new TreeSet<>();
        // Only the first entry of screen.pages is walked, and that entry may hold several
        // PageLayouts.
        for (PageLayout page : screen.pages.get(0).pages) {
            for (LayoutLine line : page.lines) {
                for (LayoutElement span : line.spans) {
                    // Only TextElement spans can be underlined; every other LayoutElement kind is
                    // skipped.
                    if (span instanceof TextElement && ((TextElement) span).isUnderlined()) {
                        marked.add(span.toString());
                    }
                }
            }
        }
        return new ArrayList<>(marked);
    }

    private static String finishLabel(ExtensiveReadingActivity screen) {
        return ((TextView) screen.findViewById(R.id.btn_finish)).getText().toString();
    }

    @Test
    public void readsAnArticleWithItsWordsMarkedAndFinishesIt() {
        logIn("reader", "reader123");
        // 150 000 ms is enough for the finish button to lead to the reviews instead of the read-on
        // dialog.
        haveRead(102, 150_000);
        ExtensiveReadingActivity screen = openArticle(102);

        assertEquals("第二章 一只羊", ((TextView) screen.findViewById(R.id.article_name)).getText().toString());
        // "1/1" shows that the whole article fits on one page.
        assertEquals("1/1", screen.pageNumberView.getText().toString());
        // The article's vocabulary is underlined where it occurs.
        assertEquals(Arrays.asList("desert.", "engine", "sheep", "sheep."), markedWords(screen));

        assertEquals("完成阅读", finishLabel(screen));
        screen.findViewById(R.id.btn_finish).performClick();
        // nextStarted polls until the click has started an activity, so a screen started later by
        // the click is still caught.
        assertEquals(ArticleReviewActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        // The server counts it read: opened again, the button leads to the reviews.
        assertEquals("查看读后感", finishLabel(openArticle(102)));
    }

    @Test
    public void finishingBeforeTheRequiredTimeAsksToReadOn() {
        logIn("reader", "reader123");
        // 30 000 ms is below the time stated in the dialog, so finishing is refused.
        haveRead(102, 30_000);
        ExtensiveReadingActivity screen = openArticle(102);

        screen.findViewById(R.id.btn_finish).performClick();
        // The dialog is posted to the main looper, so the looper has to run before getLatestDialog
        // can return it.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("本文需阅读满2分0秒才能完成阅读，请继续阅读",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The screen stays open, so the reader can go on reading.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void listensToTheFullTextWithItsAudio() {
        // Robolectric's media player plays any file as 24 s of audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(24_000, 0));
        logIn("reader", "reader123");
        ExtensiveReadingActivity reading = openArticle(101);

        // The listen_all item is shown only for an article with audio, which is why article 101 is
        // used here.
        shadowOf(reading).clickMenuItem(R.id.listen_all);
        FullTextActivity fullText = open(FullTextActivity.class, nextStarted(reading));
        LinearLayout rows = (LinearLayout) fullText.findViewById(R.id.container);
        // The rows are filled in the background, so the test polls until the six sentences are
        // there.
        waitUntil(() -> rows.getChildCount() == 6);

        assertEquals(6, rows.getChildCount());
        assertEquals("The grown-ups looked at it and saw only a hat.",
                ((TextView) rows.getChildAt(2).findViewById(R.id.span_view)).getText().toString());
        // The audio was downloaded, and the first sentence plays.
        File audio = new File(app().getCacheDir(), "audio/article_101.mp3");
        // The file only exists once the audio has been downloaded into the app's cache dir, under
        // audio/article_<id>.mp3.
        assertTrue(audio.length() > 0);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.sound_play).getVisibility());
    }

    @Test
    public void onlyAnArticleWithAudioOffersItsFullText() {
        logIn("reader", "reader123");

        // Article 102 has no audio and article 101 does, so they show the two states of the same
        // menu item.
        assertFalse(listenAll(openArticle(102)).isVisible());
        assertTrue(listenAll(openArticle(101)).isVisible());
    }

    private static MenuItem listenAll(ExtensiveReadingActivity screen) {
        // The item is looked up on the toolbar_base Toolbar's own menu, not the activity's options
        // menu.
        return ((Toolbar) screen.findViewById(R.id.toolbar_base)).getMenu().findItem(R.id.listen_all);
    }
}
