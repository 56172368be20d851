package com.solvilix.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.solvilix.community.CommunityApi2;
import com.solvilix.net.ApiModel;
import com.solvilix.reader.activity.LoginActivity;
import com.solvilix.stub.StubServer;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Starts the stand-in server on 127.0.0.1 for a test and points the app at it. */
public class TestServer extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() {
        server = StubServer.start(0);
        ApiModel.BASE_URL = server.getBaseUrl();
        CommunityApi2.LOG_URL = server.getBaseUrl() + "eslog/log/";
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

    /** Logs in on the log-in screen as a user would; returns the intent that opens home. */
    public static Intent logIn(String username, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tv_username)).setText(username);
        ((EditText) login.findViewById(R.id.tv_password)).setText(password);
        login.findViewById(R.id.login).performClick();
        final Intent[] home = new Intent[1];
        waitUntil(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        return home[0];
    }
}
