package com.solvilix.community;

import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.solvilix.account.AccountManager;
import com.solvilix.community.activity.PictureListActivity;
import com.solvilix.net.JsonResponseHandler;
import com.solvilix.reader.activity.HomeActivity;
import com.thunderenglishstudio.thunderreader.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Moves through the app's screens as a user does, for the community tests. */
public final class Screens {

    private Screens() {
    }

    /** Logs in as reader and opens the home screen on the given tab. */
    public static HomeActivity home(int tab) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn("reader", "reader123")).setup().get();
        ((ViewPager) home.findViewById(R.id.home_container)).setCurrentItem(tab);
        idle();
        return home;
    }

    /** Logs in as reader unless somebody is signed in on this device already. */
    public static void signedIn() {
        if (AccountManager.getUser(RuntimeEnvironment.getApplication()) == null) {
            logIn("reader", "reader123");
        }
    }

    /** Opens a screen with the given intent (the one the app builds for it). */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the given one started last, which must be of the given class. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Picks the first n pictures of the device (com.solvilix.community.activity.DeviceImages) on
     * the picture list that the screen opened, taps 完成 and hands the result back to the screen.
     */
    public static void pickPictures(Activity opener, int n) {
        Intent intent = shadowOf(opener).getNextStartedActivityForResult().intent;
        Activity picker = start(PictureListActivity.class, intent);
        GridView grid = (GridView) picker.findViewById(R.id.picture_list);
        for (int cell = 1; cell <= n; cell++) {
            grid.performItemClick(null, cell, 0);
        }
        picker.findViewById(R.id.picture_done).performClick();
        shadowOf(opener).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** The data of a second request to the server, made through the app's own client and session. */
    public static JsonElement get(String path) {
        JsonElement[] data = new JsonElement[1];
        CommunityApi2.getInstance().getUrl(RuntimeEnvironment.getApplication(), path, new JsonResponseHandler() {
            @Override
            public void onData(int statusCode, JsonElement json) {
                data[0] = json;
            }
        });
        waitUntil(() -> data[0] != null);
        return data[0];
    }

    /** The views of a class under a root, in layout order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run, for animations. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the view (by id) shows the text. */
    public static void waitForText(Activity activity, int id, String text) {
        waitUntil(() -> ((TextView) activity.findViewById(id)).getText().toString().contains(text));
        assertEquals(text, ((TextView) activity.findViewById(id)).getText().toString());
    }

    /** Waits for a toast and returns its text. */
    public static String waitForToast() {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
