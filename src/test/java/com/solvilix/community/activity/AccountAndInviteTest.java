/*
 * Drives the invite screen and the account-completion screen under Robolectric against a
 * TestServer rule, and every test first logs in as the reader account. The invite test waits for
 * the referral link to load, then checks that a long press copies it. The account tests fill the
 * form through fill and judge the outcome by the latest toast and by whether the screen is
 * finishing. The successful case then logs in with the new name and password to show the change
 * reached the server.
 */
package com.solvilix.community.activity;

import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.sns.AccountCompleteActivity;
import com.solvilix.reader.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Inviting friends with my referral link, and completing a third-party account. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndInviteTest {

    /**
     * Each test reads server.server.getBaseUrl() from this rule to build the links it expects.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void inviteShowsMyReferralLinkAndLongPressCopiesIt() {
        logIn("reader", "reader123");
        Activity invite = Robolectric.buildActivity(InviteFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class)).setup().get();
        TextView link = (TextView) invite.findViewById(R.id.link);
        // The link text arrives only after a server response, so reading it before this wait would
        // see an empty view.
        waitUntil(() -> link.getText().length() > 0);
        // shown without its http://
        assertEquals(server.server.getBaseUrl().substring("http://".length()) + "referral/rd8k2q/", link.getText().toString());
        link.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected value is the view's own text, so this checks that the long press copies
        // exactly what is shown.
        assertEquals(link.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static Activity openAccountComplete() {
        return Robolectric.buildActivity(AccountCompleteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountCompleteActivity.class)).setup().get();
    }

    /**
     * Sets all four fields before pressing submit. The caller reads the result, which may be a
     * toast shown at once or one that comes after a server round trip.
     */
    private static void fill(Activity screen, String username, String email, String password, String again) {
        ((EditText) screen.findViewById(R.id.username)).setText(username);
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        ((EditText) screen.findViewById(R.id.password_confirm)).setText(again);
        screen.findViewById(R.id.submit).performClick();
    }

    @Test
    public void completedAccountLogsInWithItsNewNameAndPassword() {
        logIn("reader", "reader123");
        Activity screen = openAccountComplete();
        fill(screen, "reader_new", "new@example.com", "secret99", "secret99");
        // The screen finishes only once the change is accepted, so the toast below is read only
        // after this wait.
        waitUntil(screen::isFinishing);
        assertEquals("账号已完善", ShadowToast.getTextOfLatestToast());

        // A non-null result from logIn shows that the server now accepts the new name and
        // password.
        assertNotNull(logIn("reader_new", "secret99"));
    }

    @Test
    public void mismatchedPasswordsStayOnTheScreen() {
        logIn("reader", "reader123");
        Activity screen = openAccountComplete();
        fill(screen, "reader_new", "new@example.com", "secret99", "secret98");
        // The toast is read with no wait, so the mismatch is caught on the device before any
        // request.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void takenUserNameIsRefusedWithTheServersMessage() {
        logIn("reader", "reader123");
        Activity screen = openAccountComplete();
        fill(screen, "alice", "new@example.com", "secret99", "secret99");
        // The refusal comes from the server, so unlike the mismatch case the test must wait for
        // the toast.
        waitUntil(() -> "用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!screen.isFinishing());
    }
}
