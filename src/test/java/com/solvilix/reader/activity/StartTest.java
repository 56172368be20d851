/*
 * Walks the screens before and around sign-in: splash routing, sign-up, log-in, the server-failure
 * screen, and both ways of logging out. Each test builds one activity with Robolectric, acts on
 * its views, and reads the next screen from the Intents the shadow records, polling with waitUntil
 * where the app answers after a server call. After a sign-up or a log-out, a new SplashActivity is
 * built to see what its session check decides, which ties the local AccountManager state to the
 * session that the TestServer holds.
 */
package com.solvilix.reader.activity;

import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.solvilix.account.AccountManager;
import com.solvilix.reader.TestServer;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: splash, welcome, sign-up, log-in and the server-failure screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * A lambda cannot assign a local variable, so a one-element array carries the Intent out.
     * getNextStartedActivity removes the Intent from the shadow's queue, so the same call both
     * ends the wait and supplies the result. It returns the first recorded start, whichever screen
     * that is.
     */
    private static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A sign-in counts as done when the next start carries the com.solvilix.backhome action and
     * the screen itself is finishing.
     */
    private static void assertGoesHome(Activity activity) {
        Intent home = nextStarted(activity);
        assertEquals("com.solvilix.backhome", home.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchWithoutSessionOpensWelcome() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no session, the first screen the splash starts must be WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void signUpFromWelcomeLandsHomeAndKeepsTheSession() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.signup).performClick();
        // Read without waiting, so the welcome button must start sign-up during the click.
        Intent intent = shadowOf(welcome).getNextStartedActivity();

        // Built from the recorded Intent, so sign-up sees any extras that welcome put in it.
        Activity signup = Robolectric.buildActivity(SignupActivity.class, intent).setup().get();
        type(signup, R.id.tv_username, "bob");
        type(signup, R.id.tv_email, "bob@example.com");
        type(signup, R.id.tv_password, "secret1");
        type(signup, R.id.tv_password_repeat, "secret1");
        signup.findViewById(R.id.signup).performClick();

        assertGoesHome(signup);
        // AccountManager must hold the new user as soon as the home start is recorded.
        assertEquals("bob", AccountManager.getUser(signup).username);
        // The server knows the new session: the splash check enters the app.
        assertGoesHome(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void signUpChecksThePasswordTwice() {
        Activity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(signup, R.id.tv_username, "bob");
        type(signup, R.id.tv_email, "bob@example.com");
        type(signup, R.id.tv_password, "secret1");
        type(signup, R.id.tv_password_repeat, "secret2");
        signup.findViewById(R.id.signup).performClick();

        // The toast is read without waiting, so the mismatch must be reported during the click
        // itself, and no user may be stored.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(AccountManager.getUser(signup));
    }

    @Test
    public void logInWithAWrongThenTheRightPassword() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.tv_username, "reader");
        type(login, R.id.tv_password, "wrong");
        login.findViewById(R.id.login).performClick();
        // Log-in answers after a server call, so the test waits for any toast before it checks the
        // text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AccountManager.getUser(login));

        // The same screen is reused with only the password changed, and the second click must sign
        // in the seeded user with that user's nickname.
        type(login, R.id.tv_password, "reader123");
        login.findViewById(R.id.login).performClick();
        assertGoesHome(login);
        assertEquals("小读者", AccountManager.getUser(login).nickname);
    }

    @Test
    public void serverFailureSendsASignedOutUserToLogIn() {
        // Built without any log-in first, so the user is signed out and the home button must lead
        // to LoginActivity.
        Activity failure = Robolectric.buildActivity(ServerFailureActivity.class).setup().get();
        failure.findViewById(R.id.home).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(failure).getComponent().getClassName());
    }

    @Test
    public void logOutFromSettingsEndsTheSession() {
        // Called only to sign in; the returned Intent is not needed, because SettingActivity is
        // built without one.
        TestServer.logIn("reader", "reader123");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming the dialog must send the user to welcome and clear the stored user.
        assertEquals(WelcomeActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertNull(AccountManager.getUser(settings));
        // The server ended the session: the splash check finds nobody signed in.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void homeLogoutIntentReturnsToWelcome() {
        Intent intent = TestServer.logIn("reader", "reader123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // onNewIntent is called directly with the home_logout action, as if the intent had been
        // delivered to the running home screen.
        home.onNewIntent(new Intent("home_logout"));

        // Read without waiting, so this log-out must start welcome synchronously.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(AccountManager.getUser(home));
    }
}
