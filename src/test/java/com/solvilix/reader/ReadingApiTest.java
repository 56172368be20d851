/*
 * Runs a JDK HttpServer on a free loopback port, points ApiModel.BASE_URL at it and calls
 * ReadingApi. Each test checks both the request line the server logged and what ModelCallback
 * delivered. Tests set status and body before each call; the handler answers every path with them
 * and logs the method plus the URI. Callbacks are posted to the main looper, so waitFor keeps
 * idling it until a result list fills.
 */
package com.solvilix.reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ApiModel;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.BookCategory;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** ReadingApi's requests, through ApiModel, to a server on 127.0.0.1, read by ModelCallback. */
@RunWith(RobolectricTestRunner.class)
public class ReadingApiTest {

    private HttpServer server;
    /**
     * Written on the server's thread and read by the test after waitFor.
     */
    private final List<String> requests = new ArrayList<>();
    private int status = 200;
    private String body;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // body and status are read when each request arrives, so changing them between calls
            // changes the next answer. body must be non-null by then, or getBytes throws inside
            // the handler.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // BASE_URL is a static field, so it stays pointed at this server after the test ends.
        ApiModel.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Idles the main looper every 10 ms for up to 10 s and returns silently on timeout. The later
     * get(0) then fails with an index error.
     */
    private static void waitFor(List<?> results) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void searchFillsTheTemplateAndReadsTheModel() throws Exception {
        body = "{\"status_code\":0,\"msg\":\"\",\"data\":{\"total\":1,"
                + "\"objects\":[{\"id\":5,\"name_cn\":\"Book\",\"cover_url\":\"c.png\"}]}}";
        final List<BookCategory> results = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();

        // The search term "a&b c" checks encoding: & becomes %26 and the space becomes +, with
        // page ahead of target in the query.
        ReadingApi.getInstance().searchBooks(context, "a&b c", 2, new ModelCallback<BookCategory>(BookCategory.class) {
            @Override
            public void onSuccess(int statusCode, BookCategory model) {
                results.add(model);
            }
        });
        waitFor(results);

        assertEquals("GET /api/v1/read/search/?page=2&target=a%26b+c", requests.get(0));
        assertEquals(1, results.get(0).total);
        assertEquals("Book", results.get(0).objects.get(0).nameCn);
        assertEquals("c.png", results.get(0).objects.get(0).coverUrl);
    }

    @Test
    public void aListReachesTheLastListHookAndAnErrorTheLastErrorHook() throws Exception {
        body = "{\"status_code\":0,\"data\":[\"fiction\",\"science\"]}";
        final List<List<String>> lists = new ArrayList<>();
        final List<ApiException> errors = new ArrayList<>();
        // One callback serves both calls: array data reaches onModelData, and the failure reaches
        // onError.
        ModelCallback<String> callback = new ModelCallback<String>(String.class) {
            @Override
            public void onModelData(int statusCode, List<String> list) {
                lists.add(list);
            }

            @Override
            public void onError(ApiException error, JsonElement response) {
                errors.add(error);
            }
        };
        Context context = RuntimeEnvironment.getApplication();

        ReadingApi.getInstance().getBookTagsByIntensity(context, "1", callback);
        waitFor(lists);
        assertEquals("GET /api/v1/read/book/tags/?intensity=1", requests.get(0));
        assertEquals("science", lists.get(0).get(1));

        // A 500 with a non-JSON body must reach onError with status 500, not with a parse error.
        status = 500;
        body = "oops";
        ReadingApi.getInstance().getBookTags(context, callback);
        waitFor(errors);
        assertEquals(500, errors.get(0).getStatusCode());
    }
}
