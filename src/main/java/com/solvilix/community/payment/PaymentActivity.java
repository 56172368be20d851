/*
 * Runs one payment for the PayItemInfo passed as JSON in its intent. On creation it shows progress
 * and requests an order through createAlipayOrder, with AlipayOrderCallback handling the reply. An
 * order with non-blank order info is handed to AlipayRunnable on a new background thread. The
 * caller receives RESULT_OK through finishWithSuccess, and RESULT_CANCELED on back or the home
 * button.
 */
package com.solvilix.community.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.AlipayOrder;
import com.solvilix.model.Model;
import com.solvilix.model.PayItemInfo;

import org.apache.commons.lang.StringUtils;

public class PaymentActivity extends CommunityActivity {

    /**
     * Request code used by BuyBalanceDialog and PurchaseDialogFragment to recognise this
     * activity's result.
     */
    public static final int REQUEST_PAY = 101;

    /**
     * Created during construction on the main thread, so the handler is bound to the main looper
     * and its messages run on the UI thread.
     */
    Handler paymentHandler = new PaymentResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_payment);
        startPayment();
    }

    private void startPayment() {
        PayItemInfo payItemInfo = parsePayItemInfo();
        // With a missing or blank extra, no order is requested and the activity stays open.
        if (payItemInfo == null) {
            showToast("");
        } else {
            showProgress();
            ((CommunityApi) account).createAlipayOrder(this, payItemInfo, new AlipayOrderCallback(this, AlipayOrder.class));
        }
    }

    private static final int MODE_SINGLE = 1;
    private static final int MODE_MULTIPLE = 2;

    @Override
    public void onBackPressed() {
        // Back and home both report a cancel, and BuyBalanceDialog dismisses itself on that
        // result.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    final void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    private PayItemInfo parsePayItemInfo() {
        String rmbValue = getIntent().getStringExtra(EXTRA_RMB_VALUE);
        // Returns null when the extra is absent, empty or only whitespace.
        if (!StringUtils.isNotBlank(rmbValue)) {
            return null;
        } else {
            return Model.fromJson(rmbValue, PayItemInfo.class);
        }
    }

    void startAlipayPayment(AlipayOrder order) {
        // A null order or blank order info starts nothing.
        if (order != null && !StringUtils.isBlank(order.orderInfo)) {
            AlipayRunnable runnable = new AlipayRunnable(this, order);
            // Runs off the main thread, with a new thread for each call.
            Thread thread = new Thread(runnable);
            thread.start();
        }
    }

    void showErrorDialog(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_text_msg_hint);
        builder.setMessage(error);
        // The OK button and the key listener are handled by FinishClickListener and
        // BackKeyListener.
        builder.setPositiveButton(android.R.string.ok, new FinishClickListener(this))
                .setOnKeyListener(new BackKeyListener(this));
        builder.show();
    }

    public static final String EXTRA_RMB_VALUE = "rmb_value";

    /**
     * Works in pair with parsePayItemInfo: the item is written with Model.toJson under
     * EXTRA_RMB_VALUE and read back with Model.fromJson.
     */
    public static Intent newIntent(Context context, PayItemInfo payItemInfo) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra(EXTRA_RMB_VALUE, Model.toJson(payItemInfo));
        return intent;
    }

}
