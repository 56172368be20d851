/*
 * Checks that three background reports reach the TestServer and come back as JSON envelopes: the
 * trace log, the installed-app list, and a measurement session that needs a login. Before each
 * test LOG_URL, a static field, is pointed at the server's log path and afterwards it is restored.
 * Each request gets its own Answer, which keeps either the parsed envelope or the HTTP failure
 * code, and await and data block until one of them arrives. The log test also checks the
 * signature: a signed probe's answer lists the stored records, and a record with a bad signature
 * is refused.
 */
package com.solvilix.community.log;

import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solvilix.community.CommunityApi2;
import com.solvilix.reader.TestServer;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The background reports (trace log, installed-app list, measurement session) reach the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundReportingTest {

    @Rule
    public TestServer server = new TestServer();

    private String logUrl;

    @Before
    public void pointLogHostAtStandIn() {
        // The old value is kept because the field is static and would otherwise stay changed for
        // tests that run later.
        logUrl = CommunityApi2.LOG_URL;
        CommunityApi2.LOG_URL = server.server.getBaseUrl() + "eslog/log/";
    }

    @After
    public void restoreLogHost() {
        CommunityApi2.LOG_URL = logUrl;
    }

    /** Keeps the envelope of the answer, or a marker for an HTTP failure. */
    private static class Answer extends TextHttpResponseHandler {
        /**
         * Both fields are volatile, so values set in the callbacks are seen by the thread polling
         * in await, whichever thread the handler calls back on.
         */
        volatile JsonObject envelope;
        volatile Integer failure;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String text) {
            // The body has to be a JSON object, or parsing throws inside the callback.
            envelope = new JsonParser().parse(text).getAsJsonObject();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String text, Throwable error) {
            failure = statusCode;
        }

        JsonObject await() {
            // The wait ends on either outcome; only an envelope lets the test go on.
            waitUntil(() -> envelope != null || failure != null);
            // If only a failure came, the assertion message carries its HTTP status code.
            assertNotNull("no answer (HTTP " + failure + ")", envelope);
            return envelope;
        }

        JsonObject data() {
            JsonObject env = await();
            // A status_code of 0 means success; the whole envelope is the message when it is not.
            assertEquals(env.toString(), 0, env.get("status_code").getAsInt());
            return env.getAsJsonObject("data");
        }
    }

    /**
     * Each record is itself a JSON string, so it is parsed a second time. A match needs both the
     * given target and the action "view".
     */
    private static boolean hasTrace(JsonObject data, String target) {
        for (JsonElement record : data.getAsJsonArray("records")) {
            JsonObject fields = new JsonParser().parse(record.getAsString()).getAsJsonObject();
            if (fields.has("target") && target.equals(fields.get("target").getAsString())
                    && "view".equals(fields.get("action").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void traceReachesTheLogHostSigned() {
        // The trace is sent in the background, so the loop below probes until the record shows up.
        AppTraceLogger.trace("com.solvilix.community.activity.TopicDetailActivity", "view", "42");

        // A second, signed record: its answer lists what the log host stored for this app key.
        boolean seen = false;
        // The loop tries up to 20 times. Each probe is stored as well, so at i = 2 at least three
        // records must be listed.
        for (int i = 0; i < 20 && !seen; i++) {
            JsonObject probe = new JsonObject();
            probe.addProperty("probe", i);
            Answer answer = new Answer();
            LogService.log(probe, answer);
            JsonObject data = answer.data();
            assertTrue(data.get("count").getAsInt() >= i + 1);
            seen = hasTrace(data, "42");
        }
        assertTrue("the trace never reached the log host", seen);

        // A record whose signature does not match is refused with a message.
        Context app = RuntimeEnvironment.getApplication();
        Answer refused = new Answer();
        // The signature "bad" does not match, so the server answers with a non-zero status and
        // "签名错误".
        CommunityApi2.getInstance().sendLog(app, "YOUR_READER_APP_ID", "{\"a\":1}", "bad", refused);
        JsonObject env = refused.await();
        assertNotEquals(0, env.get("status_code").getAsInt());
        assertEquals("签名错误", env.get("msg").getAsString());
        // sign gives a 32-character string for this key and body.
        assertEquals(LogService.sign("YOUR_READER_APP_ID", "{\"a\":1}").length(), 32);
    }

    @Test
    public void appListReachesTheStandIn() {
        logIn("reader", "reader123");
        Context app = RuntimeEnvironment.getApplication();
        // The package manager reports at least one package, which the assertion below confirms.
        int installed = app.getPackageManager().getInstalledPackages(0).size();
        assertTrue(installed >= 1);

        Answer fromService = new Answer();
        LogService.submitAppList(fromService);
        // submitAppList sends every installed package, and the count the server returns matches
        // that number.
        assertEquals(installed, fromService.data().get("count").getAsInt());

        Answer direct = new Answer();
        // Three names sent directly are counted as 3, which shows that the count follows the list
        // that was sent.
        CommunityApi2.getInstance().submitAppList(app, Arrays.asList("a.b", "c.d", "e.f"), direct);
        assertEquals(3, direct.data().get("count").getAsInt());
    }

    @Test
    public void measurementSessionAnswersFromState() {
        Context app = RuntimeEnvironment.getApplication();
        Answer anonymous = new Answer();
        CommunityApi2.getInstance().getMeasurementSession(app, anonymous);
        // await is not used here because it would fail on a failure, and this request is expected
        // to get 401 before any login.
        waitUntil(() -> anonymous.failure != null || anonymous.envelope != null);
        assertEquals(Integer.valueOf(401), anonymous.failure);

        logIn("reader", "reader123");
        Answer first = new Answer();
        CommunityApi2.getInstance().getMeasurementSession(app, first);
        JsonObject one = first.data();
        Answer second = new Answer();
        CommunityApi2.getInstance().getMeasurementSession(app, second);
        JsonObject two = second.data();
        // Each call for the logged-in user raises the count by one and opens a new session id.
        assertEquals(1, one.get("count").getAsInt());
        assertEquals(2, two.get("count").getAsInt());
        assertNotEquals(one.get("session_id").getAsString(), two.get("session_id").getAsString());
    }
}
