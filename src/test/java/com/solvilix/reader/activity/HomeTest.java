/*
 * Opens HomeActivity with the intent that logIn returns and checks that its pager has three tabs.
 * The test selects each tab and runs the main looper, so each tab's page gets built.
 */
package com.solvilix.reader.activity;

import static com.solvilix.reader.TestServer.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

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

    /**
     * A new TestServer for this test, as JUnit makes one test instance per method.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void homeShowsItsThreeTabs() {
        Intent intent = logIn("reader", "reader123");
        // setup() runs the activity through create, start and resume, so the pager and its adapter
        // exist before they are read.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_container);
        assertEquals(3, pager.getAdapter().getCount());
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            // Running the main looper after each selection lets the posted work for that tab run;
            // the test fails only if that work throws.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
