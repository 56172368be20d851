package com.solvilix.reader.activity;

import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.account.AccountManager;
import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.LayoutLine;
import com.solvilix.reader.render.PageLayout;
import com.solvilix.reader.render.TextElement;
import com.solvilix.reader.service.IntensiveReadingAnlsService;
import com.solvilix.reader.service.IntensiveReadingService;
import com.solvilix.reader.util.ReaderPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the reading tests do as a user: open the reading screens, tap texts and words. */
public final class ReadingScreens {

    private ReadingScreens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The reading screens bind these services; Robolectric hands out the binders they return. */
    public static void bindReadingServices() {
        bind(IntensiveReadingService.class);
        bind(IntensiveReadingAnlsService.class);
    }

    private static void bind(Class<? extends Service> type) {
        Intent intent = new Intent(app(), type);
        Service service = Robolectric.buildService(type, intent).create().get();
        IBinder binder = service.onBind(intent);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app(), type), binder);
    }

    /**
     * The signed-in user has already read the article for this long: the reading timer's stored
     * total (the wall clock, which the timer reads, does not move in a test).
     */
    public static void haveRead(long articleId, long millis) {
        ReaderPrefs.putLong(app(), "remain_time" + AccountManager.getUserId(app()) + articleId, millis);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no screen was started", next[0]);
        return next[0];
    }

    /** The shown view whose text is this, or null. */
    public static TextView findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the text to be shown in the activity's window, then taps it (or its clickable parent). */
    public static void tapText(Activity activity, String text) {
        waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("not shown: " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Draws the screen once, as the display does (Robolectric lays screens out but draws none). */
    public static void draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A tap at a point of a view, as a finger would make it. */
    public static void touch(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** An extensive article of "The Little Prince" (book 1), as its book's reading button opens it. */
    public static ExtensiveReadingActivity openArticle(long articleId) {
        Intent intent = ExtensiveReadingActivity.createIntent(app(), "The Little Prince", 1, 0, articleId, true);
        ExtensiveReadingActivity screen = open(ExtensiveReadingActivity.class, intent);
        waitUntil(() -> screen.pagerReady && screen.unlearnedWords != null && screen.learnedWords != null);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps the word where the first page of the reading screen shows it. */
    public static void tapWord(ExtensiveReadingActivity screen, String word) {
        View page = ((ViewGroup) screen.viewPager.getChildAt(0)).getChildAt(0);
        int pageTop = 0;
        for (PageLayout layout : screen.pages.get(0).pages) {
            int lineTop = pageTop;
            for (LayoutLine line : layout.lines) {
                float left = 0;
                for (LayoutElement span : line.spans) {
                    if (span instanceof TextElement && word.equals(span.toString())) {
                        touch(page, left + 1, lineTop + 1);
                        return;
                    }
                    left += span.width + line.getExtra();
                }
                lineTop += line.height;
            }
            pageTop += layout.computeHeight();
        }
        throw new AssertionError("not on the page: " + word);
    }
}
