package com.solvilix.reader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvilix.net.ApiModel;
import com.solvilix.stub.StubServer;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

/** Starts the stand-in server on 127.0.0.1 for a test and points the app at it. */
public class TestServer extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() {
        server = StubServer.start(0);
        ApiModel.BASE_URL = server.getBaseUrl();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper, where the app's callbacks arrive, until done or 10 seconds pass. */
    public static void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
