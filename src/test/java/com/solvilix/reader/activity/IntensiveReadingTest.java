/*
 * Robolectric tests of the intensive reading quiz, its result screen and its analysis screen. Both
 * users talk to the TestServer rule. Each screen is opened only after bindReadingServices has
 * registered the binders of the two services. The tests then poll with waitUntil for the
 * asynchronously loaded content. openQuiz and answerAndSubmit walk the full flow: draw, start, tap
 * the three answers, then submit and confirm. The seeded reading time decides the outcome, because
 * 200 s is accepted and 20 s produces a toast instead of the result screen. blank finds a blank
 * span by walking the page layouts and adding up the span and line sizes, so it can tap that
 * span's own spot on screen.
 */
package com.solvilix.reader.activity;

import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static com.solvilix.reader.activity.ReadingScreens.app;
import static com.solvilix.reader.activity.ReadingScreens.bindReadingServices;
import static com.solvilix.reader.activity.ReadingScreens.draw;
import static com.solvilix.reader.activity.ReadingScreens.findText;
import static com.solvilix.reader.activity.ReadingScreens.haveRead;
import static com.solvilix.reader.activity.ReadingScreens.nextStarted;
import static com.solvilix.reader.activity.ReadingScreens.open;
import static com.solvilix.reader.activity.ReadingScreens.tapText;
import static com.solvilix.reader.activity.ReadingScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.reader.TestServer;
import com.solvilix.reader.render.BlankSpan;
import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.LayoutLine;
import com.solvilix.reader.render.PageLayout;
import com.solvilix.reader.view.ReaderTextView;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Intensive reading: answering and submitting the quiz (R21), the result (R22) and the analysis
 * with answers, explanations and language points (R23).
 */
@RunWith(RobolectricTestRunner.class)
public class IntensiveReadingTest {

    /**
     * JUnit makes a new TestServer for each test, because each method runs on a fresh instance.
     */
    @Rule
    public TestServer server = new TestServer();

    /** An article of "Animal Farm" as the book's reading button opens it. */
    private static IntensiveReadingActivity openQuiz(long articleId) {
        // The services have to be registered before the activity is built, because the screen
        // binds them while it is being created.
        bindReadingServices();
        // The last argument is true here; ReaderChromeTest passes false, and there the second
        // chapter asks the user to buy the book.
        Intent intent = IntensiveReadingActivity.createIntent(app(), "Animal Farm", 2, 100, articleId, true);
        IntensiveReadingActivity screen = open(IntensiveReadingActivity.class, intent);
        // readingWrapper is set only when loading finishes, so the test polls for it before going
        // on.
        waitUntil(() -> screen.readingWrapper != null);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Drawn, the article asks to start; after 开始 every question is answered and submitted. */
    private static void answerAndSubmit(IntensiveReadingActivity screen) {
        // Robolectric lays out the screen but never draws it, and the start dialog only appears
        // after a draw, so the screen is drawn by hand.
        draw(screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.startDialog.isShowing());
        // The positive button starts the quiz, and only after that can the answers be tapped.
        screen.startDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // tapText waits for each option to be shown and then climbs to its first clickable
        // ancestor, because the text view itself may not take clicks.
        tapText(screen, "In the big barn");
        tapText(screen, "They were short and hard.");
        tapText(screen, "That the animals would run the farm.");
        View submit = screen.findViewById(R.id.action_panel_question_submit);
        assertEquals(View.VISIBLE, submit.getVisibility());
        // A disabled view still runs performClick: a tap would be refused.
        assertTrue(submit.isEnabled());
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The submit click shows a confirmation dialog, and the answers are sent only once it is
        // accepted.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static IntensiveReadingFinishActivity openResult(Intent intent) {
        bindReadingServices();
        IntensiveReadingFinishActivity result = open(IntensiveReadingFinishActivity.class, intent);
        GridLayout circles = (GridLayout) result.findViewById(R.id.intensive_reading_finish_option_container);
        // The result has loaded once the grid has at least one circle, since it gets one circle
        // per question.
        waitUntil(() -> circles.getChildCount() > 0);
        return result;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The blank that opens the sentence in the article view; tapped where it is shown, if tap. */
    private static BlankSpan blank(ViewGroup article, String sentId, boolean tap) {
        // Each child of the article view is cast to ReaderTextView, so any child of another type
        // throws ClassCastException.
        for (int v = 0; v < article.getChildCount(); v++) {
            ReaderTextView page = (ReaderTextView) article.getChildAt(v);
            // Coordinates are relative to one ReaderTextView, with its page layouts stacked
            // vertically, so pageTop adds up each layout's computeHeight.
            int pageTop = 0;
            for (PageLayout layout : page.getPageData().pages) {
                int lineTop = pageTop;
                for (LayoutLine line : layout.lines) {
                    float left = 0;
                    for (LayoutElement span : line.spans) {
                        if (span instanceof BlankSpan && sentId.equals(((BlankSpan) span).getSentId())) {
                            if (tap) {
                                // The tap lands one pixel inside the span's top-left corner. For
                                // example, if a line's first span is 40 wide and getExtra is 2,
                                // the second span starts at left 42 and is tapped at x 43.
                                touch(page, left + 1, lineTop + 1);
                            }
                            return (BlankSpan) span;
                        }
                        // Each span moves the next span right by its own width plus the line's
                        // extra spacing, the same arithmetic tapWord uses.
                        left += span.width + line.getExtra();
                    }
                    lineTop += line.height;
                }
                pageTop += layout.computeHeight();
            }
        }
        // A sentId that no page shows fails the test here instead of returning null.
        throw new AssertionError("no blank in " + sentId);
    }

    @Test
    public void answersTheQuizAndSubmitsIt() {
        logIn("reader", "reader123");
        // 200 000 ms is past the one-minute minimum, so the submit is accepted.
        haveRead(201, 200_000);
        IntensiveReadingActivity screen = openQuiz(201);
        assertEquals("谷仓里的集会", text(screen, R.id.article_name));
        assertEquals("建议时间：10分钟", text(screen, R.id.test_time));

        answerAndSubmit(screen);

        Intent next = nextStarted(screen);
        assertEquals(IntensiveReadingFinishActivity.class.getName(), next.getComponent().getClassName());
        // The server holds the answers and the time: all three are right.
        IntensiveReadingFinishActivity result = openResult(next);
        // "3 题" shows all three answers counted right by the server.
        assertEquals("3 题", text(result, R.id.intensive_reading_finish_right_answer_cnt));
    }

    @Test
    public void submittingWithinAMinuteIsRefused() {
        logIn("reader", "reader123");
        // 20 000 ms is under a minute, so submitting is refused with a toast.
        haveRead(201, 20_000);
        IntensiveReadingActivity screen = openQuiz(201);

        answerAndSubmit(screen);

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("你至少需要1分钟才能完成阅读训练，请认真学习哦", ShadowToast.getTextOfLatestToast());
        // A refused submit starts no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The answers were sent, but the article is not finished: no time is recorded for it.
        Intent intent = IntensiveReadingFinishActivity.createIntent(app(), "Animal Farm", 2, 100, 201, true);
        // The answers reached the server, but the result shows zero time because the article was
        // not finished.
        assertEquals("共 3 题，用时 0 小时 0 分 0 秒，答对", text(openResult(intent), R.id.intensive_reading_finish_answer_info));
    }

    @Test
    public void theResultShowsTheScoreAndOneCirclePerQuestion() {
        // alice already has stored results for article 201 on the server: 7 min 5 s, with 2 of 3
        // answers right.
        logIn("alice", "alice123");
        Intent intent = IntensiveReadingFinishActivity.createIntent(app(), "Animal Farm", 2, 100, 201, true);
        IntensiveReadingFinishActivity result = openResult(intent);

        assertEquals("共 3 题，用时 0 小时 7 分 5 秒，答对", text(result, R.id.intensive_reading_finish_answer_info));
        assertEquals("2 题", text(result, R.id.intensive_reading_finish_right_answer_cnt));
        GridLayout circles = (GridLayout) result.findViewById(R.id.intensive_reading_finish_option_container);
        // One circle for each of the three questions.
        assertEquals(3, circles.getChildCount());

        // The circle of question 2 opens the analysis at that question.
        circles.findViewWithTag(2002L).performClick();
        Intent analysis = nextStarted(result);
        assertEquals(IntensiveReadingAnlsActivity.class.getName(), analysis.getComponent().getClassName());
        // The question_id extra equals the tag of the tapped circle, 2002.
        assertEquals(2002, analysis.getLongExtra("question_id", -1));
    }

    @Test
    public void theAnalysisShowsAnswersExplanationsAndLanguagePoints() {
        logIn("alice", "alice123");
        bindReadingServices();
        Intent intent = IntensiveReadingAnlsActivity.createIntent(app(), "Animal Farm", 2, 100, 201, true);
        IntensiveReadingAnlsActivity analysis = open(IntensiveReadingAnlsActivity.class, intent);
        // The language-point sentence appears only after the analysis has loaded, so the test
        // waits for it before reading any views.
        waitUntil(() -> findText(analysis.getWindow().getDecorView(), "第一段第一句：the animals gathered in the big barn。") != null);

        View window = analysis.getWindow().getDecorView();
        assertEquals("谷仓里的集会", text(analysis, R.id.article_name));
        assertNotNull(findText(window, "Where did the animals meet?"));
        // The language points' full translation opens under the explanation.
        TextView fullText = (TextView) window.findViewById(R.id.apq_base_anls_full_text_content);
        assertTrue(fullText.getText().toString().startsWith("全文翻译：一天深夜"));
        window.findViewById(R.id.apq_base_anls_full_text_show_btn).performClick();
        // The full translation becomes visible only after the show button is tapped.
        assertEquals(View.VISIBLE, fullText.getVisibility());
    }

    @Test
    public void selectingABlankOfOneQuestionLeavesTheOtherQuestionsBlankAtThatIndexUnselected() {
        logIn("reader", "reader123");
        IntensiveReadingActivity screen = openQuiz(203);
        draw(screen);
        // Unlike answerAndSubmit, the start button is clicked right after the draw, with no looper
        // run before it.
        screen.startDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Question 1 has blanks 位置1 (s1) and 位置2 (s2), question 2 has 位置1 (s3) and 位置2 (s4).
        ViewGroup article = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.content)).getChildAt(0);

        // The first tap selects s1, the first blank of question 1.
        blank(article, "s1", true);
        // Switching night mode redraws the article view.
        screen.findViewById(R.id.night_mode).performClick();

        // s1 stays selected after the redraw, but s3 shares its index in question 2 and must stay
        // unselected.
        assertTrue(blank(article, "s1", false).isSelected());
        assertFalse(blank(article, "s3", false).isSelected());
    }
}
