/*
 * Robolectric tests of the dictionary add-on screens, run against a fresh TestServer for each
 * test. Each test opens an introduction or purchase screen as a signed-in user, clicks through it,
 * and waits for a toast or for text in the lifetime field. records() finds the purchase-record
 * fragment inside a purchase screen and recordRows() counts its data rows, so tests can check what
 * the server has recorded. The @After hook closes every screen, so no test inherits activities
 * from the one before it.
 */
package com.solvilix.community.market;

import static com.solvilix.community.checkin.Ui.await;
import static com.solvilix.community.checkin.Ui.idleFor;
import static com.solvilix.community.checkin.Ui.latestDialog;
import static com.solvilix.community.checkin.Ui.openAs;
import static com.solvilix.community.checkin.Ui.started;
import static com.solvilix.community.checkin.Ui.text;
import static com.solvilix.community.checkin.Ui.waitForText;
import static com.solvilix.community.checkin.Ui.waitForToast;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvilix.community.R;
import com.solvilix.community.checkin.Ui;
import com.solvilix.reader.TestServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P2-P4: the dictionary add-ons: introduction and trial, purchase with coins, records, disable/enable. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server.
     * This matters because tests change trial, coin and enable state on the server.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void closeScreens() {
        Ui.closeAll();
    }

    /** As AppletRouter and the word panels open the add-on pages. */
    static Intent intent(Class<?> screen) {
        // An explicit-component intent on the application context, which is the same shape these
        // pages receive from their callers.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * The fragment is attached before its view exists, so a match counts only once getView() is
     * non-null. recordRows() dereferences that view right away. Returning null hands control back
     * to await until the fragment is ready.
     */
    static PurchaseRecordFragment records(AppletPurchaseActivity activity) {
        return await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof PurchaseRecordFragment && f.getView() != null) {
                    return (PurchaseRecordFragment) f;
                }
            }
            return null;
        });
    }

    static int recordRows(PurchaseRecordFragment records) {
        ListView list = (ListView) records.getView().findViewById(R.id.purchase_records_list);
        // The adapter's count includes list headers, so they are subtracted. For example, one
        // header and two records give 3 - 1 = 2. Before the records load the adapter is null, and
        // the result is 0 rather than an exception.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void addOnIsTriedFromItsIntroduction() {
        IntroductionCollinsActivity intro = openAs("reader", IntroductionCollinsActivity.class,
                intent(IntroductionCollinsActivity.class));
        // Starts a trial of the collins add-on. The toast confirms that the server accepted it.
        intro.findViewById(R.id.btn_try_applet).performClick();
        waitForToast("试用成功");
        // Now on trial, the router opens the add-on's own page.
        PurchaseCollinsActivity page = Ui.open(PurchaseCollinsActivity.class,
                started(intro, PurchaseCollinsActivity.class));
        // The introduction closes itself once it hands over to the add-on page.
        assertTrue(intro.isFinishing());
        waitForText(page, R.id.applet_lifetime, "正在试用");
        // The trial alone produces one record row.
        assertEquals(1, recordRows(records(page)));
    }

    @Test
    public void trialIsGivenOnce() {
        IntroductionRootsActivity intro = openAs("reader", IntroductionRootsActivity.class,
                intent(IntroductionRootsActivity.class));
        // For reader, the server data already holds a trial of the roots add-on, so a second trial
        // is refused with a toast instead of opening a page.
        intro.findViewById(R.id.btn_try_applet).performClick();
        waitForToast("已经试用过了");
    }

    @Test
    public void addOnIsRenewedWithCoins() {
        PurchaseRootsActivity page = openAs("reader", PurchaseRootsActivity.class, intent(PurchaseRootsActivity.class));
        // The roots add-on starts with 20 days left. The renewal below adds 30 days, which gives
        // 50.
        waitForText(page, R.id.applet_lifetime, "剩余 20 天");
        page.findViewById(R.id.btn_buy_applet).performClick();
        // The price dialog is found by its fragment tag "dialog". It appears some time after the
        // click, which is why the lookup is retried.
        PriceDialogFragment dialog = await(() -> (PriceDialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("dialog"));
        ViewGroup prices = await(() -> {
            View root = dialog.getView();
            ViewGroup list = root == null ? null : (ViewGroup) root.findViewById(R.id.purchase_dialog_prices_container);
            // Waits until both price rows are inflated. Clicking child 0 earlier could hit an
            // empty container.
            return list != null && list.getChildCount() == 2 ? list : null;
        });
        // The balance shown before buying is the account's 500 coins.
        assertEquals("500", text(dialog.getView(), R.id.purchase_dialog_account_balance));
        prices.getChildAt(0).performClick();   // 30 days, 100 coins
        dialog.getView().findViewById(R.id.purchase_dialog_confirm).performClick();
        // Each check first lets 700 ms of UI time pass, so the confirm request and the dialog's
        // dismissal can run before isAdded() is read again.
        waitUntil(() -> {
            idleFor(700);
            return !dialog.isAdded();
        });
        waitForText(page, R.id.applet_lifetime, "剩余 50 天");
        // A second row appears, added by the purchase next to the one already there.
        waitUntil(() -> recordRows(records(page)) == 2);
    }

    @Test
    public void addOnIsDisabledAndEnabled() {
        PurchaseRootsActivity page = openAs("reader", PurchaseRootsActivity.class, intent(PurchaseRootsActivity.class));
        PurchaseRecordFragment records = records(page);
        View disable = records.getView().findViewById(R.id.purchase_disable_btn);
        View enable = records.getView().findViewById(R.id.purchase_enable_btn);
        // The disable button is shown only after the records have loaded. Clicking it earlier
        // would do nothing.
        waitUntil(() -> disable.getVisibility() == View.VISIBLE);
        disable.performClick();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(page, R.id.applet_lifetime, "已停用");
        // Once disabled, the fragment swaps in the enable button.
        assertEquals(View.VISIBLE, enable.getVisibility());

        // The server keeps it: opened again, the page offers to enable it.
        PurchaseRootsActivity again = Ui.open(PurchaseRootsActivity.class, intent(PurchaseRootsActivity.class));
        // A new activity reloads everything from the server. Seeing the enable button here proves
        // the disabled state was stored on the server and not only in the first screen.
        View enableAgain = records(again).getView().findViewById(R.id.purchase_enable_btn);
        waitUntil(() -> enableAgain.getVisibility() == View.VISIBLE);
        enableAgain.performClick();
        // Enabling brings back the 20 days that were left before disabling.
        waitForText(again, R.id.applet_lifetime, "剩余 20 天");
        assertEquals(View.VISIBLE, records(again).getView().findViewById(R.id.purchase_disable_btn).getVisibility());
    }
}
