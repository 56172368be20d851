/*
 * Starts StubServer, points ApiModel.BASE_URL and the community log URL at it, then builds the
 * launcher activity. It follows each intent a screen starts to the next activity, printing every
 * screen's visible texts. The loop stops when a screen starts nothing or an intent resolves to no
 * activity in the build. The last screen built is drawn to a PNG, and the server is stopped in
 * finally even if a screen throws.
 */
package com.solvilix.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.community.CommunityApi2;
import com.solvilix.net.ApiModel;
import com.solvilix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: the stand-in server on 127.0.0.1, then the app from its launcher under
 * Robolectric, following the screens it opens. Prints what each screen shows and saves the last
 * one to target/screen.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        ApiModel.BASE_URL = server.getBaseUrl();
        CommunityApi2.LOG_URL = server.getBaseUrl() + "eslog/log/";
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            // Ends when getNextStartedActivity returns null, meaning the last screen started
            // nothing.
            while (intent != null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                if (info == null) {
                    System.out.println("(no screen in the build answers " + intent + ")");
                    break;
                }
                // Loads the resolved activity's class by name; asSubclass throws if it is not an
                // Activity.
                Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
                // setup() takes the activity through create, start and resume to a visible state,
                // so its layout exists before printing.
                screen = Robolectric.buildActivity(cls, intent).setup().get();
                Activity shown = screen;
                // The lambda needs an effectively final copy of screen. The wait gives a screen
                // that opens its next one after a network answer time to do so.
                TestServer.waitUntil(() -> shadowOf(shown).peekNextStartedActivity() != null);
                System.out.println("== " + cls.getSimpleName());
                print(screen.getWindow().getDecorView());
                intent = shadowOf(screen).getNextStartedActivity();
            }
            save(screen);
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView prints its hint in brackets; for example, an empty box with hint
            // "Name" prints "[Name]".
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    private static void save(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Uses the decor view's laid-out size; the w360dp-h640dp-xhdpi qualifier at 2 pixels per
        // dp gives 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }
}
