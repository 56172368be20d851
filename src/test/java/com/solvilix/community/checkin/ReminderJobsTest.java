/*
 * Covers the phone-call check-in reminder: hearing a sample and buying the service with coins,
 * renewing without enough coins, binding a phone with an SMS code, and setting the call time. The
 * reader account has no service yet and 500 coins, so its screen opens on the intro panel. The
 * alice account already has the service, 100 coins and no bound phone, so its screen opens on the
 * settings panel. The helpers wait for a panel fragment of a given type, or for the purchase
 * dialog with its price rows, and the tests check the settings screen again after reopening it.
 */
package com.solvilix.community.checkin;

import static com.solvilix.community.checkin.Ui.await;
import static com.solvilix.community.checkin.Ui.idleFor;
import static com.solvilix.community.checkin.Ui.latestDialog;
import static com.solvilix.community.checkin.Ui.open;
import static com.solvilix.community.checkin.Ui.openAs;
import static com.solvilix.community.checkin.Ui.started;
import static com.solvilix.community.checkin.Ui.text;
import static com.solvilix.community.checkin.Ui.waitForText;
import static com.solvilix.community.checkin.Ui.waitForToast;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TimePicker;

import com.solvilix.community.R;
import com.solvilix.community.checkin.reminder.ReminderPurchaseFragment;
import com.solvilix.community.checkin.reminder.ReminderSettingsFragment;
import com.solvilix.community.checkin.reminder.VoiceReminderActivity;
import com.solvilix.community.checkin.reminder.VoiceReminderFragment;
import com.solvilix.community.payment.ChargeActivity;
import com.solvilix.reader.TestServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** K9-K11: the phone-call reminder: buying it, binding a phone, setting the time. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets a new TestServer object.
     */
    @Rule
    public TestServer server = new TestServer();

    @After
    public void closeScreens() {
        // Screens opened through Ui are closed after each test so none carries over into the next.
        Ui.closeAll();
    }

    /** As NotificationSettingVoiceListener opens it. */
    static VoiceReminderActivity reminder(String user) {
        return openAs(user, VoiceReminderActivity.class,
                VoiceReminderActivity.getStartIntent(RuntimeEnvironment.getApplication()));
    }

    static <T extends Fragment> T panel(VoiceReminderActivity activity, Class<T> type) {
        // The lambda gives null until the panel holds a fragment of the asked type whose view
        // exists, so callers can use getView right away.
        return await(() -> {
            Fragment panel = activity.getSupportFragmentManager().findFragmentById(R.id.panel);
            return type.isInstance(panel) && panel.getView() != null ? type.cast(panel) : null;
        });
    }

    static ReminderPurchaseFragment purchaseDialog(VoiceReminderActivity activity, int prices) {
        // The purchase dialog is added as a fragment tagged "dialog", and it is null until that
        // happens.
        ReminderPurchaseFragment dialog = await(() -> (ReminderPurchaseFragment)
                activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        // The dialog is returned only once its price container holds the expected number of price
        // rows.
        waitUntil(() -> dialog.getView() != null && ((ViewGroup) dialog.getView()
                .findViewById(R.id.purchase_dialog_prices_container)).getChildCount() == prices);
        return dialog;
    }

    static View price(ReminderPurchaseFragment dialog, int index) {
        // index counts the price rows in the order they were added to the container.
        return ((ViewGroup) dialog.getView().findViewById(R.id.purchase_dialog_prices_container)).getChildAt(index);
    }

    @Test
    public void reminderIsBoughtWithCoinsAfterHearingTheSample() {
        String sample = "http://static.example/media/voice/checkin_sample.mp3";
        // Robolectric's MediaPlayer shadow plays only data sources it has been given info for;
        // this one is 3000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sample), new ShadowMediaPlayer.MediaInfo(3000, 0));
        VoiceReminderActivity activity = reminder("reader");
        VoiceReminderFragment intro = panel(activity, VoiceReminderFragment.class);
        intro.getView().findViewById(R.id.listen).performClick();
        // The progress bar turns INVISIBLE once the sample has played.
        waitUntil(() -> intro.getView().findViewById(R.id.progressbar).getVisibility() == View.INVISIBLE);

        intro.getView().findViewById(R.id.subscribe).performClick();
        ReminderPurchaseFragment dialog = purchaseDialog(activity, 2);
        assertEquals("500", text(dialog.getView(), R.id.purchase_dialog_account_balance));
        price(dialog, 0).performClick();
        dialog.getView().findViewById(R.id.purchase_dialog_confirm).performClick();
        // If the dialog has already gone the condition ends at once; otherwise each check first
        // lets 700 ms run before asking again.
        waitUntil(() -> !dialog.isAdded() || idleAndCheck(dialog));

        // Paid: the settings come, with the paid period, and the coins are spent.
        ReminderSettingsFragment settings = panel(activity, ReminderSettingsFragment.class);
        assertTrue(text(settings.getView(), R.id.reminder_expiry).startsWith("服务到期："));
        assertEquals("未绑定", text(settings.getView(), R.id.reminder_phone));
        ReminderPurchaseFragment renew = renew(settings, activity);
        // The balance falls from 500 to 400, so the first price row costs 100 coins.
        assertEquals("400", text(renew.getView(), R.id.purchase_dialog_account_balance));
    }

    private static boolean idleAndCheck(ReminderPurchaseFragment dialog) {
        // idleFor(700) runs before the check, giving the dialog time to close.
        idleFor(700);
        return !dialog.isAdded();
    }

    static ReminderPurchaseFragment renew(ReminderSettingsFragment settings, VoiceReminderActivity activity) {
        // Renew opens the same purchase dialog, and both accounts are shown two prices.
        settings.getView().findViewById(R.id.reminder_renew).performClick();
        return purchaseDialog(activity, 2);
    }

    @Test
    public void tooFewCoinsOfferARecharge() {
        VoiceReminderActivity activity = reminder("alice");
        // This account already has the service, so its screen opens on settings and renewing is
        // the only way to the dialog.
        ReminderPurchaseFragment dialog = renew(panel(activity, ReminderSettingsFragment.class), activity);
        assertEquals("100", text(dialog.getView(), R.id.purchase_dialog_account_balance));
        // A balance of 100 cannot cover 270, so the confirm button is removed from the layout and
        // recharging is offered instead.
        price(dialog, 1).performClick();   // 90 days for 270 coins
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.purchase_dialog_confirm).getVisibility());
        dialog.getView().findViewById(R.id.purchase_dialog_recharge).performClick();
        started(activity, ChargeActivity.class);
    }

    static Dialog phoneDialog(ReminderSettingsFragment settings) {
        settings.getView().findViewById(R.id.reminder_phone_container).performClick();
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.phone_number)).setText("13800138000");
        // The code button is expected to be enabled once an 11-digit number is entered.
        assertTrue(dialog.findViewById(R.id.get_verification_code).isEnabled());
        dialog.findViewById(R.id.get_verification_code).performClick();
        // The dialog is handed back only after the code button has turned disabled following the
        // tap.
        waitUntil(() -> !dialog.findViewById(R.id.get_verification_code).isEnabled());
        return dialog;
    }

    @Test
    public void phoneIsBoundWithTheSmsCode() {
        VoiceReminderActivity activity = reminder("alice");
        ReminderSettingsFragment settings = panel(activity, ReminderSettingsFragment.class);
        Dialog dialog = phoneDialog(settings);
        // checkin.json's sms_code: the stand-in sends no message.
        ((EditText) dialog.findViewById(R.id.verification_code)).setText("246810");
        dialog.findViewById(R.id.confirm).performClick();
        waitForToast("绑定成功");
        // A bound phone closes the dialog and shows the number on the settings panel.
        assertFalse(dialog.isShowing());
        assertEquals("13800138000", text(settings.getView(), R.id.reminder_phone));

        // The phone counts as bound now: switching the calls on asks only for the time.
        ((CompoundButton) settings.getView().findViewById(R.id.reminder_switch)).setChecked(true);
        // With the phone bound, the only thing left to ask for before the calls can be switched on
        // is the time.
        waitForToast("设置提醒时间后才可启动语音提示");
        VoiceReminderActivity again = open(VoiceReminderActivity.class,
                VoiceReminderActivity.getStartIntent(activity));
        // A new screen shows the number too, so the binding did not live only in the first screen.
        ReminderSettingsFragment reopened = panel(again, ReminderSettingsFragment.class);
        assertEquals("13800138000", text(reopened.getView(), R.id.reminder_phone));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        VoiceReminderActivity activity = reminder("alice");
        Dialog dialog = phoneDialog(panel(activity, ReminderSettingsFragment.class));
        ((EditText) dialog.findViewById(R.id.verification_code)).setText("000000");
        dialog.findViewById(R.id.confirm).performClick();
        // A wrong code keeps the dialog open and shows the error in its hint view.
        waitForText(dialog.getWindow().getDecorView(), R.id.code_hint, "验证码错误");
        assertTrue(dialog.isShowing());
    }

    @Test
    public void callTimeIsSetAndTheCallsNeedAPhone() {
        VoiceReminderActivity activity = reminder("alice");
        ReminderSettingsFragment settings = panel(activity, ReminderSettingsFragment.class);
        settings.getView().findViewById(R.id.reminder_time_container).performClick();
        Dialog dialog = latestDialog();
        TimePicker picker = (TimePicker) dialog.findViewById(R.id.reminder_time_picker);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(30);
        dialog.findViewById(R.id.confirm).performClick();
        // The chosen time is shown as two-digit hours and minutes, so 7 and 30 become 07:30.
        waitForText(settings.getView(), R.id.reminder_time, "07:30");

        CompoundButton voice = (CompoundButton) settings.getView().findViewById(R.id.reminder_switch);
        voice.setChecked(true);
        // This account has no bound phone, so switching the calls on shows a toast and the switch
        // is turned back off.
        waitForToast("绑定手机后才可启动语音提示");
        assertFalse(voice.isChecked());

        VoiceReminderActivity again = open(VoiceReminderActivity.class,
                VoiceReminderActivity.getStartIntent(activity));
        // The time set here is what a newly opened screen shows.
        assertEquals("07:30", text(panel(again, ReminderSettingsFragment.class).getView(), R.id.reminder_time));
    }
}
