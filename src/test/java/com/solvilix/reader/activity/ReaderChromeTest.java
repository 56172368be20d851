/*
 * Robolectric tests of the controls around the reading screens: the chapter list, a locked
 * chapter, night mode and the more popup. Each test logs in to the TestServer rule and opens a
 * screen through ReadingScreens. It then drives the screen with clicks and looks at the intent
 * started next, a dialog, a fragment, a label, or the popup's contents. The chapters helper opens
 * the chapter menu and waits until its rows are both in the adapter and laid out, because
 * performItemClick needs a real row view.
 */
package com.solvilix.reader.activity;

import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static com.solvilix.reader.activity.ReadingScreens.app;
import static com.solvilix.reader.activity.ReadingScreens.bindReadingServices;
import static com.solvilix.reader.activity.ReadingScreens.findText;
import static com.solvilix.reader.activity.ReadingScreens.nextStarted;
import static com.solvilix.reader.activity.ReadingScreens.open;
import static com.solvilix.reader.activity.ReadingScreens.openArticle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvilix.reader.TestServer;
import com.solvilix.reader.fragment.BookPurchaseFragment;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The reader's chrome (R24): chapter list, another article, locked chapters, night mode, more menu. */
@RunWith(RobolectricTestRunner.class)
public class ReaderChromeTest {

    /**
     * JUnit makes a new TestServer for each test, because each method runs on a fresh instance.
     */
    @Rule
    public TestServer server = new TestServer();

    private static ListView chapters(ReadingActivity screen) {
        screen.findViewById(R.id.book_menu).performClick();
        ListView list = (ListView) screen.findViewById(R.id.menu_list);
        // The list has to be both filled and laid out, because performItemClick is handed
        // getChildAt(1).
        waitUntil(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void theChapterListOpensAnotherArticle() {
        logIn("reader", "reader123");
        ExtensiveReadingActivity screen = openArticle(101);

        ListView list = chapters(screen);
        // The book has two chapters, and row 1 opens article 102.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));

        Intent next = nextStarted(screen);
        assertEquals(ExtensiveReadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getLongExtra("article_id", -1));
        // The current screen finishes after starting the new article, so the two readers never
        // stack.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLockedChapterAsksToBuyTheBook() {
        logIn("reader", "reader123");
        bindReadingServices();
        // With false as the last argument, row 1 of the chapter list is locked and asks the user
        // to buy the book.
        Intent intent = IntensiveReadingActivity.createIntent(app(), "Animal Farm", 2, 100, 201, false);
        IntensiveReadingActivity screen = open(IntensiveReadingActivity.class, intent);

        ListView list = chapters(screen);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("\n阅读该章节请先购买本书完整版\n",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // A locked chapter starts no screen until the book is bought.
        assertNull(shadowOf(screen).getNextStartedActivity());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button shows the purchase fragment under the tag "dialog".
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("dialog") instanceof BookPurchaseFragment);
    }

    @Test
    public void nightModeIsSwitchedAndKept() {
        logIn("reader", "reader123");
        ExtensiveReadingActivity screen = openArticle(101);
        TextView nightMode = (TextView) screen.findViewById(R.id.night_mode);
        assertEquals("夜间模式", nightMode.getText().toString());

        nightMode.performClick();

        assertEquals("日间模式", nightMode.getText().toString());
        TextView reopened = (TextView) openArticle(101).findViewById(R.id.night_mode);
        // A screen opened later for the same article shows the switched label, so night mode is
        // kept beyond this screen.
        assertEquals("日间模式", reopened.getText().toString());
    }

    @Test
    public void theMoreMenuOpensTheBookDetail() {
        logIn("reader", "reader123");
        ExtensiveReadingActivity screen = openArticle(101);

        shadowOf(screen).clickMenuItem(R.id.more);
        // The popup is looked up through the application's shadow, not the activity's.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // The book is bought, so there is nothing to buy.
        assertNull(findText(popup.getContentView(), "购买"));
        tapPopupItem(popup, "书籍详情");

        Intent detail = nextStarted(screen);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // openArticle always opens book 1, so the detail screen gets book_id 1.
        assertEquals(1, detail.getLongExtra("book_id", -1));
    }

    private static void tapPopupItem(PopupWindow popup, String text) {
        // The click goes to the parent of the matching text view, since that parent is the popup
        // row that takes the click.
        android.view.View item = findText(popup.getContentView(), text);
        assertNotNull(item);
        ((android.view.View) item.getParent()).performClick();
    }
}
