/*
 * Shows the chosen charge option's price and coin count in a dialog, and launches PaymentActivity
 * when the payment image is tapped. When that activity returns RESULT_OK, the dialog switches to a
 * success panel. The attached activity must be a CommunityActivity that also implements
 * BuyBalanceHost; the host supplies the selected option and is told of a successful payment. The
 * account balance is fetched after creation and again after success through BalanceCallback, which
 * writes into the package-visible progressBar and balanceView fields.
 */
package com.solvilix.community.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.model.PayItemInfo;
import com.solvilix.model.UserAccount;

/**
 * 负责支付过程与界面管理
 */
public class BuyBalanceDialog extends DialogFragment implements View.OnClickListener {

    private TextView rmbView;
    private TextView coinsView;
    private ImageView alipayImage;
    private TextView backButton;
    private LinearLayout buyContainer;
    private LinearLayout successContainer;
    /**
     * Package-visible so BalanceCallback can update these two views when the balance arrives.
     */
    ProgressBar progressBar;
    TextView balanceView;
    private int rmbAmount;
    private int coinsAmount;

    /**
     * Set in onAttach; isActive and loadBalance depend on it being non-null.
     */
    CommunityActivity activity;
    private BuyBalanceHost host;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException unless the host activity is a CommunityActivity that
        // implements BuyBalanceHost.
        this.activity = (CommunityActivity) activity;
        this.host = (BuyBalanceHost) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_fragment_buy_balance, container, false);
        // Tapping outside the dialog cancels it, in line with setCancelable(true) in onCreate.
        getDialog().setCanceledOnTouchOutside(true);
        this.buyContainer = (LinearLayout) view.findViewById(R.id.container_buy);
        this.successContainer = (LinearLayout) view.findViewById(R.id.container_buy_success);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        this.rmbView = (TextView) view.findViewById(R.id.rmb);
        this.backButton = (TextView) view.findViewById(R.id.back);
        this.coinsView = (TextView) view.findViewById(R.id.coins);
        this.alipayImage = (ImageView) view.findViewById(R.id.image_alipay);
        this.balanceView = (TextView) view.findViewById(R.id.account_balance);
        backButton.setOnClickListener(this);
        alipayImage.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog always opens on the purchase panel; only onActivityResult reveals the success
        // panel.
        buyContainer.setVisibility(View.VISIBLE);
        successContainer.setVisibility(View.GONE);
        if (host != null) {
            // On ChargeActivity this call also records the chosen amount for its later promotion
            // check.
            ChargeActivity.ChargeOption option = host.getSelectedOption();
            rmbAmount = option.getRmb();
            coinsAmount = option.getCoins();
            SpannableString string = new SpannableString(rmbAmount + "");
            // The span covers every character but the last, so for 30 only the "3" is drawn at
            // double size.
            string.setSpan(new RelativeSizeSpan(2.0f), 0, string.length() - 1, 0);
            rmbView.setText(string);
            SpannableString coinsStr = new SpannableString(coinsAmount + "");
            // This span leaves out the last two characters; ChargeActivity builds coins as
            // rmb*100, so 3000 enlarges "30" and keeps "00" normal.
            coinsStr.setSpan(new RelativeSizeSpan(2.0f), 0, coinsStr.length() - 2, 0);
            coinsView.setText(coinsStr);
        }
        // Runs even when there is no host, so the balance is still shown.
        loadBalance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this activity's request code is handled. On success the success panel is shown, the
        // host is notified and the balance is reloaded so the new coin count appears.
        if (requestCode == PaymentActivity.REQUEST_PAY && resultCode == Activity.RESULT_OK) {
            buyContainer.setVisibility(View.GONE);
            successContainer.setVisibility(View.VISIBLE);
            if (host != null) {
                host.onPaymentSuccess();
            }
            loadBalance();
        } else if (requestCode == PaymentActivity.REQUEST_PAY && resultCode == Activity.RESULT_CANCELED) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_alipay) {
            // The payment amount is the selected option's rmbAmount, which newIntent passes as
            // JSON.
            PayItemInfo payItemInfo = new PayItemInfo(rmbAmount);
            Intent intent = PaymentActivity.newIntent(activity, payItemInfo);
            // Using the fragment's startActivityForResult routes the result back to this
            // fragment's onActivityResult.
            startActivityForResult(intent, PaymentActivity.REQUEST_PAY);
        } else if (id == R.id.back) {
            // Back closes the dialog and also finishes the host activity.
            getDialog().dismiss();
            if (isActive()) {
                activity.finish();
            }
        }
    }

    /**
     * Skipped while there is no live activity. The response is handled by BalanceCallback.
     */
    private void loadBalance() {
        if (isActive()) {
            activity.getCommunityApi().getCoinAccount(activity, new BalanceCallback(this, UserAccount.class));
        }
    }

    /**
     * Implemented by the hosting activity. getSelectedOption is read in onActivityCreated, and
     * onPaymentSuccess is called after a successful payment result.
     */
    public interface BuyBalanceHost {

        ChargeActivity.ChargeOption getSelectedOption();

        void onPaymentSuccess();
    }

    private static final int STATE_DEFAULT = 0;

    /**
     * True only while an activity is attached and not finishing; the callbacks check it so they
     * don't touch the views of a closing screen.
     */
    public boolean isActive() {
        return activity != null && !activity.isFinishing();
    }
}
