/*
 * Drives the reading screen's word panel through Robolectric against the server that the
 * TestServer rule starts for each test. Each test logs in, opens article 101, taps a word and
 * waits until the panel shows its headword. Helpers make the user's gestures, dragging the panel
 * open and picking a sense row. Other helpers ask the server through ReadingApi what it has
 * recorded, so a test checks both the screen and the server. Every wait goes through waitUntil,
 * which idles the main looper where replies land, so a reply is seen only inside such a wait.
 */
package com.solvilix.reader.action.panel;

import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static com.solvilix.reader.activity.ReadingScreens.app;
import static com.solvilix.reader.activity.ReadingScreens.findText;
import static com.solvilix.reader.activity.ReadingScreens.openArticle;
import static com.solvilix.reader.activity.ReadingScreens.tapWord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.model.Search;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.TestServer;
import com.solvilix.reader.activity.ExtensiveReadingActivity;
import com.solvilix.reader.model.Match;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The word panel of the reading screen (W1): a tapped word's definition, senses, examples and learning. */
@RunWith(RobolectricTestRunner.class)
public class WordPanelTest {

    /**
     * A new server is started before each test and stopped after it, and the app's base URLs are
     * pointed at it, so every call these tests make goes there.
     */
    @Rule
    public TestServer server = new TestServer();

    private static String shown(Activity screen, int id) {
        // Throws NullPointerException if the id is not in the screen, and ClassCastException if
        // the view is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the word in the article and waits for the panel to show it. */
    private static ExtensiveReadingActivity lookUp(String word, String shownAs) {
        // Every lookup goes through article 101, whose text holds the words these tests tap.
        ExtensiveReadingActivity screen = openArticle(101);
        tapWord(screen, word);
        // The panel shows the headword, not the tapped form: tapping swallowed waits for swallow.
        // The wait gives up after ten seconds, and the assert below then fails the test.
        waitUntil(() -> shownAs.equals(shown(screen, R.id.item_review_content)));
        assertEquals(shownAs, shown(screen, R.id.item_review_content));
        return screen;
    }

    /** Drags the panel up by its header to cover the screen. */
    private static void expand(ExtensiveReadingActivity screen) {
        ActionPanelSearchLayout layout = (ActionPanelSearchLayout) screen.findViewById(R.id.action_panel_search_layout);
        // The down event lands 5 pixels below the drag view's top, on its header.
        int top = layout.dragView.getTop();
        long time = SystemClock.uptimeMillis();
        // All four events share one down time, and their event times step by 100 ms. The path runs
        // from the header to half its top, then to 5: for a header at top 800 the y values are
        // 805, 400, 5 and 5.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, top + 5, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 20, top / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_MOVE, 20, 5, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, 20, 5, 0));
        // Runs whatever the layout posted to the main looper in answer to the drag before
        // isCollinsVisible is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.isCollinsVisible());
    }

    /** The word as the server looks it up for the signed-in user. */
    private static Search searchOnServer(String word) {
        // A one-element array lets the anonymous callback hand its result out, because the inner
        // class can only capture effectively final locals.
        final Search[] result = new Search[1];
        ReadingApi.getInstance().searchWord(app(), word, new ModelCallback<Search>(Search.class) {
            @Override
            public void onModel(int statusCode, Search search) {
                result[0] = search;
            }
        });
        // If onModel is never called, the wait times out and null is returned, and callers then
        // throw NullPointerException on the field access.
        waitUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void aTappedWordShowsItsDefinitionAndPlaysItsPronunciation() {
        // Every media source gets an 800 ms duration and no preparation delay, so the shadow
        // player can load the pronunciation.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
        logIn("reader", "reader123");
        ExtensiveReadingActivity screen = lookUp("swallowed", "swallow");

        assertEquals("v. 吞下；咽下 n. 燕子", shown(screen, R.id.definition));
        assertEquals("/ˈswɑːloʊ/", shown(screen, R.id.pron));
        View sound = screen.findViewById(R.id.btn_sound);
        sound.performClick();
        assertTrue(sound.isSelected());
    }

    @Test
    public void theOpenedPanelShowsExamplesAndCollinsSenses() {
        logIn("reader", "reader123");
        ExtensiveReadingActivity screen = lookUp("Drawings", "drawing");

        expand(screen);
        LinearLayout examples = (LinearLayout) screen.findViewById(R.id.example_list_container);
        // The example rows are added when the server replies, so their count is polled; drawing is
        // expected to have exactly two.
        waitUntil(() -> examples.getChildCount() == 2);
        assertEquals(2, examples.getChildCount());
        assertNotNull(findText(examples, "她给我看了一幅她家房子的画。"));

        screen.findViewById(R.id.collins_arrow).performClick();
        LinearLayout senses = (LinearLayout) screen.findViewById(R.id.other_collins_definitions_container);
        // The sense container is polled until it is both visible and filled, since either may come
        // first.
        waitUntil(() -> senses.getVisibility() == View.VISIBLE && senses.getChildCount() > 0);
        assertNotNull(findText(senses, "绘画（艺术）"));
    }

    @Test
    public void aWordIsAddedToLearningAndASenseChosen() {
        logIn("reader", "reader123");
        ExtensiveReadingActivity screen = lookUp("Drawings", "drawing");
        expand(screen);
        screen.findViewById(R.id.collins_arrow).performClick();
        LinearLayout senses = (LinearLayout) screen.findViewById(R.id.other_collins_definitions_container);
        waitUntil(() -> findText(senses, "绘画（艺术）") != null);

        // A sense can be chosen only for a word in learning.
        ShadowToast.reset();
        chooseSense(senses, "绘画（艺术）");
        assertEquals("你需要先把单词 添加 到学习计划中！", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.btn_add).performClick();
        waitUntil(() -> screen.findViewById(R.id.word_added_container).getVisibility() == View.VISIBLE);
        // A learning id other than -1 is the server's sign that the word is in learning.
        assertNotEquals(-1, searchOnServer("drawing").learningId);
        assertFalse(wordsToLearn(101).contains("drawing"));

        // The same sense chosen again, now that the word is in learning, becomes the top
        // definition, and the server records its id, 12.
        chooseSense(senses, "绘画（艺术）");
        waitUntil(() -> "绘画（艺术）".equals(shown(screen, R.id.collins_definition_cn_top)));
        assertEquals(12, searchOnServer("drawing").senseId);
    }

    /** Picks the sense with this Chinese text among the opened senses. */
    private static void chooseSense(LinearLayout senses, String cn) {
        // findText returns the TextView holding the text. Climbing its parents to the container's
        // direct child gives the whole sense row, whose top_definition view takes the click.
        View row = findText(senses, cn);
        while (row.getParent() != senses) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.top_definition).performClick();
    }

    @Test
    public void aWordInLearningIsForgotten() {
        logIn("reader", "reader123");
        ExtensiveReadingActivity screen = lookUp("pilot", "pilot");
        View forget = screen.findViewById(R.id.btn_forget);
        // The forget button is expected to show as soon as pilot opens, before anything in this
        // test has added it.
        assertEquals(View.VISIBLE, forget.getVisibility());

        forget.performClick();

        waitUntil(() -> screen.findViewById(R.id.word_added_container).getVisibility() == View.VISIBLE);
        // Forgotten, the word is new again: the article lists it among the words to learn.
        assertTrue(wordsToLearn(101).contains("pilot"));
    }

    /** The article's words that the server has the signed-in user still to learn. */
    private static List<String> wordsToLearn(long articleId) {
        final List<String> words = new ArrayList<>();
        // The flag, not the list size, ends the wait, so an empty answer is still told apart from
        // no answer.
        final boolean[] done = new boolean[1];
        // The reply is a list, so onModelList is overridden here, while searchOnServer overrides
        // onModel for a single object.
        ReadingApi.getInstance().getVocabularyUnlearned(app(), articleId, new ModelCallback<Match>(Match.class) {
            @Override
            public void onModelList(int statusCode, List<Match> matches) {
                for (Match match : matches) {
                    words.add(match.word);
                }
                done[0] = true;
            }
        });
        // If no answer arrives within ten seconds, the list comes back empty.
        waitUntil(() -> done[0]);
        return words;
    }
}
