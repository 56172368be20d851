/*
 * Drives the account screens as a user would. Each test reaches a screen through settings and the
 * account row, types into its fields and taps submit. It then checks the toast, whether the screen
 * finished, the user stored on the device and the account the server returns. Changes that succeed
 * must show in both places; refused ones must leave the server record and the old password as they
 * were.
 */
package com.solvilix.community.account;

import static com.solvilix.community.Screens.get;
import static com.solvilix.community.Screens.signedIn;
import static com.solvilix.community.Screens.start;
import static com.solvilix.community.Screens.started;
import static com.solvilix.community.Screens.waitForToast;
import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solvilix.account.AccountManager;
import com.solvilix.reader.TestServer;
import com.solvilix.reader.activity.AccountSettingActivity;
import com.solvilix.reader.activity.SettingActivity;
import com.solvilix.reader.activity.SignupActivity;
import com.thunderenglishstudio.thunderreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account settings: password, e-mail, user name and nickname, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own TestServer
     * instance.
     */
    @Rule
    public TestServer server = new TestServer();

    /** Settings (the mine page's 设置 row) → the account row → one of the account screens. */
    private static <T extends Activity> T openAccountScreen(int row, Class<T> screen) {
        SettingActivity settings = start(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.account_info_container).performClick();
        // started fails unless the last screen started is of the expected class, so a broken step
        // in the chain fails here rather than later.
        AccountSettingActivity account = start(AccountSettingActivity.class, started(settings, AccountSettingActivity.class));
        account.findViewById(row).performClick();
        return start(screen, started(account, screen));
    }

    /**
     * Sets the field's text directly, without typing events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static JsonObject account() {
        // A separate request through the app's own client, so the checks see what the server
        // stored rather than the user kept on the device.
        return get("api/v1/account/").getAsJsonObject();
    }

    @Test
    public void newPasswordIsTheOneThatLogsIn() {
        signedIn();
        ModifyPwdActivity pwd = openAccountScreen(R.id.account_setting_modify_pwd, ModifyPwdActivity.class);
        type(pwd, R.id.old_password, "reader123");
        type(pwd, R.id.new_password, "secret456");
        type(pwd, R.id.confirm_password, "secret456");
        pwd.findViewById(R.id.submit).performClick();
        // The toast comes after the server answers, so the test waits for it; the screen has
        // closed by then.
        assertEquals("密码修改成功", waitForToast());
        assertTrue(pwd.isFinishing());
        // Logging in again with the new password must succeed.
        assertNotNull(logIn("reader", "secret456"));
    }

    @Test
    public void newEmailAndNicknameAreKept() {
        signedIn();
        ModifyMailActivity mail = openAccountScreen(R.id.account_setting_modify_email, ModifyMailActivity.class);
        // The email screen opens filled with the current address.
        assertEquals("reader@example.com", ((EditText) mail.findViewById(R.id.email)).getText().toString());
        type(mail, R.id.email, "reader@new.example");
        mail.findViewById(R.id.submit).performClick();
        // Success is seen only by the screen closing; no toast is checked here.
        waitUntil(mail::isFinishing);

        ModifyNickNameAcitivity nick = openAccountScreen(R.id.account_setting_modify_nickname, ModifyNickNameAcitivity.class);
        type(nick, R.id.nickname, "读书人");
        nick.findViewById(R.id.submit).performClick();
        waitUntil(nick::isFinishing);

        // Both the user kept on the device and, below, the server record must carry the new
        // values.
        assertEquals("读书人", AccountManager.getUser(nick).nickname);
        assertEquals("reader@new.example", AccountManager.getUser(nick).email);
        JsonObject account = account();
        assertEquals("读书人", account.get("nickname").getAsString());
        assertEquals("reader@new.example", account.get("email").getAsString());
    }

    @Test
    public void aThirdPartyUserNameCanBeChanged() {
        // A WeChat sign-in leaves a weixin_ user name; sign up one such account.
        SignupActivity signup = start(SignupActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignupActivity.class));
        type(signup, R.id.tv_username, "weixin_8f3a");
        type(signup, R.id.tv_email, "wx@example.com");
        type(signup, R.id.tv_password, "secret1");
        type(signup, R.id.tv_password_repeat, "secret1");
        signup.findViewById(R.id.signup).performClick();
        // Sign-up is asynchronous, so the test waits until it has stored a user on the device.
        waitUntil(() -> AccountManager.getUser(signup) != null);

        ModifyUserNameActivity name = openAccountScreen(R.id.account_setting_modify_username, ModifyUserNameActivity.class);
        type(name, R.id.username, "reading_fan");
        name.findViewById(R.id.submit).performClick();
        waitUntil(name::isFinishing);
        assertEquals("reading_fan", AccountManager.getUser(name).username);
        assertEquals("reading_fan", account().get("username").getAsString());
        // Now an ordinary user name, which is not offered for change.
        SettingActivity settings = start(SettingActivity.class, new Intent(name, SettingActivity.class));
        settings.findViewById(R.id.account_info_container).performClick();
        AccountSettingActivity account = start(AccountSettingActivity.class, started(settings, AccountSettingActivity.class));
        // With the weixin_ name gone, the account screen hides the user-name row entirely.
        assertEquals(View.GONE, account.findViewById(R.id.account_setting_modify_username_container).getVisibility());
    }

    @Test
    public void refusedChangesLeaveTheAccountAsItWas() {
        signedIn();
        ModifyPwdActivity pwd = openAccountScreen(R.id.account_setting_modify_pwd, ModifyPwdActivity.class);
        type(pwd, R.id.old_password, "reader123");
        type(pwd, R.id.new_password, "secret456");
        // Mismatched new passwords: the toast is read at once, with no wait, so this refusal must
        // come before any request.
        type(pwd, R.id.confirm_password, "secret457");
        pwd.findViewById(R.id.submit).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Matching new passwords but a wrong old one: this refusal arrives asynchronously, so the
        // test waits for its toast.
        type(pwd, R.id.old_password, "wrong");
        type(pwd, R.id.confirm_password, "secret456");
        pwd.findViewById(R.id.submit).performClick();
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change keeps the screen open for another try.
        assertFalse(pwd.isFinishing());

        ModifyMailActivity mail = openAccountScreen(R.id.account_setting_modify_email, ModifyMailActivity.class);
        // An address with nothing after the @ is refused.
        type(mail, R.id.email, "reader@");
        mail.findViewById(R.id.submit).performClick();
        waitUntil(() -> "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mail.isFinishing());
        // Neither refusal reached the stored account: the email is unchanged and the old password
        // still logs in.
        assertEquals("reader@example.com", account().get("email").getAsString());
        assertNotNull(logIn("reader", "reader123"));
    }
}
