package com.solvilix.community.checkin;

import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.Supplier;

/** Steps of the check-in, plan, market and payment tests, done as a user does them. */
public final class Ui {

    private Ui() {
    }

    /** Logs in on the log-in screen (which keeps the session cookie) and opens the given screen. */
    public static <T extends Activity> T openAs(String user, Class<T> screen, Intent intent) {
        logIn(user, user + "123");
        return open(screen, intent);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    private static final java.util.List<ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /**
     * Closes the screens a test opened, so that none of them stays subscribed to the app's
     * (process-wide) event bus in the next test.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (Throwable ignored) {
                // already finished or destroyed
            }
        }
        OPENED.clear();
    }

    /** Opens the screen that the given one started last, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(screen, started(from, screen));
    }

    public static Intent started(Activity from, Class<?> screen) {
        Intent next = nextIntent(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The intent that the screen started next (an app's page, a store page...). */
    public static Intent nextIntent(Activity from) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("nothing started", next[0]);
        return next[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations and delayed work run. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <V> V await(Supplier<V> find) {
        final Object[] found = new Object[1];
        waitUntil(() -> (found[0] = find.get()) != null);
        assertNotNull("not shown", found[0]);
        @SuppressWarnings("unchecked") V v = (V) found[0];
        return v;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits until the view shows the text. */
    public static void waitForText(View root, int id, String part) {
        waitUntil(() -> {
            View view = root.findViewById(id);
            return view instanceof TextView && ((TextView) view).getText().toString().contains(part);
        });
        String shown = text(root, id);
        if (!shown.contains(part)) {
            throw new AssertionError("expected \"" + part + "\" in \"" + shown + "\"");
        }
    }

    public static void waitForText(Activity activity, int id, String part) {
        waitForText(activity.getWindow().getDecorView(), id, part);
    }

    public static String waitForToast() {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(String expected) {
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    public static Dialog latestDialog() {
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        });
    }

    /** Taps the item with this label in the share popup that shows last. */
    public static void clickPopupItem(String label) {
        android.widget.PopupWindow popup = await(() -> {
            android.widget.PopupWindow latest = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow();
            return latest != null && latest.isShowing() ? latest : null;
        });
        View item = findByText(popup.getContentView(), label);
        assertNotNull("no item " + label, item);
        ((View) item.getParent()).performClick();
    }

    public static View findByText(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A request to the stand-in as another party (here: Alipay) makes it; returns the body. */
    public static String post(String baseUrl, String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
