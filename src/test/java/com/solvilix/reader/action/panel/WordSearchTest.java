/*
 * Tests looking words up from outside the word panel. One path is the reading screen's toolbar
 * search, which starts a separate word screen. The other is a tap on a word in the full text,
 * which fills the sliding panel on that screen. Each test logs in, opens article 101 and acts as a
 * user would, polling the main looper for the server's replies. A word added to learning is
 * searched again to show that the server kept it.
 */
package com.solvilix.reader.action.panel;

import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static com.solvilix.reader.activity.ReadingScreens.findText;
import static com.solvilix.reader.activity.ReadingScreens.nextStarted;
import static com.solvilix.reader.activity.ReadingScreens.open;
import static com.solvilix.reader.activity.ReadingScreens.openArticle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.word.searching.WordSearchingActivity;
import com.solvilix.community.word.searching.WordSearchingView;
import com.solvilix.reader.TestServer;
import com.solvilix.reader.activity.ExtensiveReadingActivity;
import com.solvilix.reader.activity.FullTextActivity;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Looking words up from the reader's toolbar (W2) and in the full text's sliding panel (W3). */
@RunWith(RobolectricTestRunner.class)
public class WordSearchTest {

    @Rule
    public TestServer server = new TestServer();

    /** Types the word in the reading screen's toolbar search and sends it. */
    private static void searchFromToolbar(ExtensiveReadingActivity reading, String word) {
        // The search menu item is clicked first so that the search_input field is shown. Sending
        // IME_ACTION_SEARCH then submits the word as the keyboard's search key would.
        shadowOf(reading).clickMenuItem(R.id.search);
        EditText input = (EditText) reading.findViewById(R.id.search_input);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aWordSearchedFromTheToolbarOpensItsScreenAndIsLearned() {
        logIn("reader", "reader123");
        ExtensiveReadingActivity reading = openArticle(101);

        searchFromToolbar(reading, "swallowed");
        // The toolbar search starts WordSearchingActivity, and open builds that screen from the
        // started intent.
        WordSearchingActivity word = open(WordSearchingActivity.class, nextStarted(reading));

        // As in the panel, the searched form swallowed shows the headword swallow.
        assertEquals("swallow", ((TextView) word.findViewById(R.id.item_review_content)).getText().toString());
        LinearLayout examples = (LinearLayout) word.findViewById(R.id.example_list_container);
        // The examples arrive with the server's reply, so the row count is polled; one example is
        // expected.
        waitUntil(() -> examples.getChildCount() == 1);
        assertNotNull(findText(examples, "那条蛇把蛋整个吞了下去。"));

        word.findViewById(R.id.btn_add).performClick();
        waitUntil(() -> word.findViewById(R.id.word_learning_content).getVisibility() == View.VISIBLE);
        // Searched again, the server has it in learning: the screen offers to forget it.
        searchFromToolbar(reading, "swallow");
        WordSearchingActivity again = open(WordSearchingActivity.class, nextStarted(reading));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_forget).getVisibility());
    }

    @Test
    public void anUnknownWordIsReported() {
        logIn("reader", "reader123");
        ExtensiveReadingActivity reading = openArticle(101);

        searchFromToolbar(reading, "xylophone");

        // The toast is polled because it appears only after the search reply is handled; no screen
        // may be started for the unknown word.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有找到单词 xylophone", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reading).getNextStartedActivity());
    }

    @Test
    public void aWordTappedInTheFullTextIsLookedUpInTheSlidingPanel() {
        // Every media source lasts 24 seconds with no preparation delay, so the audio of the full
        // text screen opened from listen_all can load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(24_000, 0));
        logIn("reader", "reader123");
        ExtensiveReadingActivity reading = openArticle(101);
        shadowOf(reading).clickMenuItem(R.id.listen_all);
        FullTextActivity fullText = open(FullTextActivity.class, nextStarted(reading));
        LinearLayout rows = (LinearLayout) fullText.findViewById(R.id.container);
        // Article 101's full text is expected as six rows. The tap goes to the second row, index
        // 1, which holds constrictor.
        waitUntil(() -> rows.getChildCount() == 6);

        tapWord((WordSearchingView) rows.getChildAt(1).findViewById(R.id.span_view), "constrictor");

        View panel = fullText.findViewById(R.id.word_searching_fragment);
        // Waiting for the example as well as the word ensures the lookup has finished before the
        // definition is asserted.
        waitUntil(() -> findText(panel, "constrictor") != null && findText(panel, "蟒蛇能把动物整个吞下。") != null);
        assertNotNull(findText(panel, "n. 蟒蛇；缩肌"));
        panel.findViewById(R.id.btn_add).performClick();
        waitUntil(() -> panel.findViewById(R.id.word_learning_content).getVisibility() == View.VISIBLE);
    }

    /** What a tap on the word does: its link span is clicked. */
    private static void tapWord(WordSearchingView view, String word) {
        // Finds the first occurrence of the word and fires the first ClickableSpan covering it,
        // the handler a touch on that word would reach. If no span covers it, spans[0] throws
        // ArrayIndexOutOfBoundsException.
        Spannable text = (Spannable) view.getText();
        int start = text.toString().indexOf(word);
        ClickableSpan[] spans = text.getSpans(start, start + word.length(), ClickableSpan.class);
        spans[0].onClick(view);
    }
}
