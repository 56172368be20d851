package com.solvilix.community.group;

import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.community.group.activity.GroupMainActivity;
import com.solvilix.community.group.activity.MyGroupActivity;
import com.solvilix.community.media.TeamIdStore;
import com.solvilix.reader.TestServer;
import com.solvilix.reader.activity.HomeActivity;
import com.thunderenglishstudio.thunderreader.R;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Steps the group tests share: reaching the group screens as a user does. */
final class Groups {

    private Groups() {
    }

    /** Logs in, opens the community tab and taps its group entry; returns the screen it starts. */
    static Intent tapGroupEntry(String username, String password) {
        Intent intent = TestServer.logIn(username, password);
        return tapGroupEntry(Robolectric.buildActivity(HomeActivity.class, intent).setup().get());
    }

    static Intent tapGroupEntry(HomeActivity home) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_container);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View entry = pager.findViewWithTag(R.string.biz_label_group);
        entry.performClick();
        return nextStarted(home);
    }

    /** The group main screen of a user, loaded. */
    static GroupMainActivity openGroupMain(String username, String password) {
        GroupMainActivity main = Robolectric.buildActivity(GroupMainActivity.class,
                tapGroupEntry(username, password)).setup().get();
        ListView list = (ListView) main.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return main;
    }

    /**
     * alice's own group: the first visit to the group area learns her group, the second tap opens
     * it.
     */
    static MyGroupActivity openAlicesGroup() {
        Intent intent = TestServer.logIn("alice", "alice123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        GroupMainActivity main = Robolectric.buildActivity(GroupMainActivity.class, tapGroupEntry(home)).setup().get();
        waitUntil(() -> TeamIdStore.loadTeamId(main) > 0);
        MyGroupActivity group = Robolectric.buildActivity(MyGroupActivity.class, tapGroupEntry(home)).setup().get();
        waitUntil(() -> texts(group).contains("晨读小分队"));
        return group;
    }

    /** The view the list shows at this position (header and rows alike), as a scroll brings it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Types a code into the six boxes of a CipherView, box by box. */
    static void typeCode(View cipherView, String code) {
        ViewGroup boxes = (ViewGroup) cipherView;
        for (int i = 0; i < code.length(); i++) {
            EditText box = (EditText) boxes.getChildAt(i);
            box.requestFocus();
            box.setText(code.substring(i, i + 1));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The next group-area screen started (by any activity: Robolectric keeps one queue); screens of
     * other parts, e.g. the home screen's own, are skipped.
     */
    static Intent nextStarted(Activity activity) {
        return nextStarted(activity, "com.solvilix.community.group.");
    }

    /** The next screen started whose class name starts with the prefix. */
    static Intent nextStarted(Activity activity, String prefix) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().startsWith(prefix)) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        assertNotNull("no " + prefix + " screen started from " + activity.getClass().getSimpleName(), next[0]);
        return next[0];
    }

    /** Whether a group-area screen has been started since the last look. */
    static boolean groupScreenStarted(Activity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().startsWith("com.solvilix.community.group.")) {
                return true;
            }
        }
        return false;
    }

    /** Every text shown on the activity's screen (visible views only). */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
