/*
 * Robolectric tests of the coin balance, the bill history, recharging through the PayTask class in
 * com.alipay.sdk.app, and the recharge promotion, all against the per-test TestServer. Helpers
 * chain together: coins() opens the coins screen, charge() opens the recharge options from it, and
 * pick() opens the payment dialog for one option. pay() finishes an Alipay payment and then posts
 * the payment notice to the server, which is what credits the coins. PayTask's result status is
 * shared static state. pay() sets it to success, and the @After hook puts back the failure status,
 * so a test that pays does not leak success into the next one.
 */
package com.solvilix.community.payment;

import static com.solvilix.community.checkin.Ui.await;
import static com.solvilix.community.checkin.Ui.next;
import static com.solvilix.community.checkin.Ui.open;
import static com.solvilix.community.checkin.Ui.openAs;
import static com.solvilix.community.checkin.Ui.post;
import static com.solvilix.community.checkin.Ui.started;
import static com.solvilix.community.checkin.Ui.text;
import static com.solvilix.community.checkin.Ui.waitForText;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.solvilix.community.R;
import com.solvilix.community.checkin.Ui;
import com.solvilix.community.market.CoinsActivity;
import com.solvilix.community.market.CoinsHistoryRecordActivity;
import com.solvilix.community.market.CoinsHistoryRecordDetailActivity;
import com.solvilix.community.market.CoinsPromotionActivity;
import com.solvilix.reader.TestServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P5-P9: the coin balance, the bills, recharging through Alipay and the recharge promotion. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Rule
    public TestServer server = new TestServer();

    @After
    public void closeScreens() {
        Ui.closeAll();
        // Puts back the failing status 6001. unpaidOrderChangesNothing relies on that status,
        // because it never calls pay().
        PayTask.setResultStatus("6001");
    }

    /** As MineFragment opens it. */
    static CoinsActivity coins(String user) {
        return openAs(user, CoinsActivity.class, new Intent(RuntimeEnvironment.getApplication(), CoinsActivity.class));
    }

    /** The charge options, from the coins screen. */
    static ChargeActivity charge() {
        CoinsActivity coins = coins("reader");
        coins.findViewById(R.id.coins_charge).performClick();
        ChargeActivity charge = next(coins, ChargeActivity.class);
        // Waits for all four recharge options to be inflated, because pick() selects one by index.
        waitUntil(() -> ((ViewGroup) charge.findViewById(R.id.container)).getChildCount() == 4);
        return charge;
    }

    /** Picks a charge amount: the dialog to pay it with Alipay. */
    static BuyBalanceDialog pick(ChargeActivity charge, int index) {
        ((ViewGroup) charge.findViewById(R.id.container)).getChildAt(index).performClick();
        BuyBalanceDialog dialog = await(() -> (BuyBalanceDialog)
                charge.getSupportFragmentManager().findFragmentByTag("buy_coins_dialog"));
        // The dialog is usable only once its view exists and the balance has loaded. A non-empty
        // balance text is the sign of that.
        waitUntil(() -> dialog.getView() != null
                && !text(dialog.getView(), R.id.account_balance).isEmpty());
        return dialog;
    }

    /** PaymentActivity pays with the Alipay stand-in and closes; Alipay then tells the server. */
    static Activity pay(Intent payment, String orderNo, String baseUrl) {
        // Status 9000 makes the PayTask call succeed, so PaymentActivity finishes with RESULT_OK.
        PayTask.setResultStatus("9000");
        PaymentActivity activity = open(PaymentActivity.class, payment);
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A successful client result alone does not credit coins. Coins arrive only after this
        // form-encoded notice, with the order number and TRADE_SUCCESS, reaches the server's
        // notify endpoint.
        post(baseUrl, "api/v1/coins/alipay/notify/", "out_trade_no=" + orderNo + "&trade_status=TRADE_SUCCESS");
        return activity;
    }

    static void assertBalance(String balance) {
        // A new coins screen is opened so the balance is read fresh from the server.
        CoinsActivity again = open(CoinsActivity.class, new Intent(RuntimeEnvironment.getApplication(), CoinsActivity.class));
        waitForText(again, R.id.coins_balance, balance);
    }

    @Test
    public void balanceIsShown() {
        waitForText(coins("reader"), R.id.coins_balance, "500");
    }

    @Test
    public void billsAreListedAndOneIsShown() {
        CoinsActivity coins = coins("reader");
        coins.findViewById(R.id.coins_history).performClick();
        CoinsHistoryRecordActivity history = next(coins, CoinsHistoryRecordActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.coins_record_list);
        waitUntil(() -> list.getAdapter().getItemCount() >= 2);
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt(0) would be null. A 1080 by 1920 exact size is enough to lay out the first
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View newest = list.getChildAt(0);
        // The newest bill is the 30-day roots add-on purchase, shown in its detail as an expense
        // of 100 coins.
        assertEquals("购买词根插件 30 天", text(newest, R.id.content));
        newest.performClick();
        CoinsHistoryRecordDetailActivity detail = next(history, CoinsHistoryRecordDetailActivity.class);
        assertEquals("- 100", text(detail, R.id.change_coins));
        assertEquals("支出", text(detail, R.id.transaction_type));
    }

    @Test
    public void chargeAmountIsPicked() {
        BuyBalanceDialog dialog = pick(charge(), 1);
        // Option 1 is 30 yuan for 3000 coins, at 100 coins per yuan. The 500 is the current
        // balance.
        assertEquals("30", text(dialog.getView(), R.id.rmb));
        assertEquals("3000", text(dialog.getView(), R.id.coins));
        assertEquals("500", text(dialog.getView(), R.id.account_balance));
    }

    @Test
    public void coinsArePaidWithAlipay() {
        ChargeActivity charge = charge();
        // Option 0 is 6 yuan, so the balance should reach 500 + 600 = 1100.
        BuyBalanceDialog dialog = pick(charge, 0);   // 6 yuan
        dialog.getView().findViewById(R.id.image_alipay).performClick();
        Intent payment = started(charge, PaymentActivity.class);
        // The order number "SV1" passed here must match the order the server created for this
        // recharge, or the notice credits nothing.
        Activity paid = pay(payment, "SV1", server.server.getBaseUrl());

        // Handing RESULT_OK back to ChargeActivity is what makes the dialog show its success panel
        // and reload the balance.
        shadowOf(charge).receiveResult(payment, shadowOf(paid).getResultCode(), null);
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.container_buy_success).getVisibility());
        waitForText(dialog.getView(), R.id.account_balance, "1100");
    }

    @Test
    public void unpaidOrderChangesNothing() {
        ChargeActivity charge = charge();
        pick(charge, 0).getView().findViewById(R.id.image_alipay).performClick();
        PaymentActivity payment = open(PaymentActivity.class, started(charge, PaymentActivity.class));
        // With status 6001 the payment screen shows an error alert instead of finishing. The wait
        // ends on the first AlertDialog that is showing.
        android.app.Dialog failure = await(() -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing() ? dialog : null;
        });
        // The failure message includes the status code returned by PayTask.
        assertEquals("支付失败（6001）", text(failure.getWindow().getDecorView(), android.R.id.message));
        assertFalse(payment.isFinishing());
        // No notice was posted, so the balance stays at 500.
        assertBalance("500");
    }

    @Test
    public void promotionGivesItsBonusAfterTheRecharge() {
        ChargeActivity charge = charge();
        View banner = charge.findViewById(R.id.promotion_img);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        CoinsPromotionActivity promotion = next(charge, CoinsPromotionActivity.class);
        assertEquals("充值 30 元", text(promotion, R.id.promotion_charge));
        // The promotion is a 30-yuan recharge that adds 500 bonus coins.
        assertTrue(text(promotion, R.id.promotion_description).contains("额外赠送 500 贝壳"));
        promotion.findViewById(R.id.promotion_charge).performClick();
        Intent payment = started(promotion, PaymentActivity.class);
        Activity paid = pay(payment, "SV1", server.server.getBaseUrl());

        shadowOf(promotion).receiveResult(payment, shadowOf(paid).getResultCode(), null);
        // 500 + 3000 charged + 500 bonus.
        assertBalance("4000");
    }
}
