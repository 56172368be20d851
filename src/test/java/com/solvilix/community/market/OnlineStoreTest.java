/*
 * Checks that the online store screen points its WebView at the server's store page with an
 * android source parameter, then reads that page itself. The shadow WebView only records the URL
 * and renders nothing, so the test opens the URL over HTTP and checks that a collins price line is
 * in the HTML.
 */
package com.solvilix.community.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solvilix.community.R;
import com.solvilix.community.activity.OnlineStoreActivity;
import com.solvilix.reader.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The online store (P1): the store screen loads the server's store page. */
@RunWith(RobolectricTestRunner.class)
public class OnlineStoreTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void storeScreenLoadsTheStorePageWithTheAddOnPrices() throws Exception {
        // Signs in first, so the store activity starts with a session.
        TestServer.logIn("reader", "reader123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineStoreActivity.class);
        OnlineStoreActivity store = Robolectric.buildActivity(OnlineStoreActivity.class, intent).setup().get();

        // The shadow WebView records the last URL passed to loadUrl. That is the only evidence of
        // what the screen tried to show.
        String url = shadowOf((WebView) store.findViewById(R.id.html)).getLastLoadedUrl();
        assertEquals(server.server.getBaseUrl() + "store/?source=android", url);
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page, page.contains("collins 30天 150贝壳"));
        }
    }
}
