package com.solvilix.reader.activity;

import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.solvilix.reader.TestServer;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen, reached by logging in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public TestServer server = new TestServer();

    static Intent logIn(String username, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tv_username)).setText(username);
        ((EditText) login.findViewById(R.id.tv_password)).setText(password);
        login.findViewById(R.id.login).performClick();
        final Intent[] home = new Intent[1];
        waitUntil(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        return home[0];
    }

    @Test
    public void homeShowsItsThreeTabs() {
        Intent intent = logIn("reader", "reader123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_container);
        assertEquals(3, pager.getAdapter().getCount());
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }
}
