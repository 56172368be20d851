/*
 * Abstract dialog for buying an item with coins. It loads the account balance, shows the price
 * items it is given, and for the selected item offers confirm when the price fits the balance and
 * recharge otherwise. UserAccountCallback stores the balance and calls onBalanceLoaded. Prices and
 * failures arrive through onPriceItemsLoaded, onPriceLoadError and onLoadError. Confirm swaps the
 * list for a progress view and calls startPurchase; onPurchaseFinished plays the success
 * animation, which ends in PurchaseSuccessAnimationListener and onPurchaseAnimationFinished.
 * Recharge opens ChargeActivity or pays only the shortfall, depending on purchaseMode.
 */
package com.solvilix.community.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.base.BaseAppActivity;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.model.PurchaseItem;
import com.solvilix.community.view.PurchaseSuccessView;
import com.solvilix.model.PayItemInfo;
import com.solvilix.model.UserAccount;
import com.solvilix.net.ApiModel;
import com.solvilix.util.ThemeHelper;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 贝壳交易框 Dialog Fragment.
 */
public abstract class PurchaseDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach. The listeners and callbacks use it for theme colours, toasts and API calls.
     */
    BaseAppActivity<ApiModel> host;
    private LayoutInflater inflater;
    /**
     * Package-visible so PriceClickListener, PurchaseSuccessAnimationListener and
     * UserAccountCallback can change these views.
     */
    TextView confirmButton, dismissButton, balanceView;
    private TextView rechargeButton;
    LinearLayout pricesContainer;
    private IndicatorWrapper indicatorWrapper;
    private PurchaseSuccessView successView;

    /**
     * 纯充值模式：不区别对待商品支付与商品购买。对于用户表现出来是先需要充值贝壳，然后完成购买。
     */
    public static final int MODE_RECHARGE = 1;

    /**
     * 充值交换模式：明确区分充值与商品支付。对于用户表现出来是先购买，购买过程中如果需要充值，充值完成后回到购买流程。
     */
    public static final int MODE_PAY = 2;

    /**
     * Defaults to MODE_RECHARGE, and setPurchaseMode changes it. It is read only when recharge is
     * tapped.
     */
    private int purchaseMode = MODE_RECHARGE;

    private static final int MODE_NONE = 0;

    /**
     * -1 means not loaded yet. UserAccountCallback replaces it, and updateItemState compares
     * prices against it.
     */
    int balance = -1;

    /**
     * The last item passed to updateItemState; onConfirmClicked and onRechargeClicked act on it.
     */
    private PurchaseItem selectedItem;
    /**
     * A copy of the last loaded list, which onPriceLoadError redraws after a failure.
     */
    private List<PurchaseItem> priceItems = new ArrayList<>();
    private View.OnClickListener priceClickListener = new PriceClickListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An unchecked cast that throws ClassCastException unless the activity is a
        // BaseAppActivity.
        this.host = (BaseAppActivity<ApiModel>) activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_fragment_purchase_dialog, container, false);
        getDialog().setCanceledOnTouchOutside(true);

        pricesContainer = (LinearLayout) view.findViewById(R.id.purchase_dialog_prices_container);
        balanceView = (TextView) view.findViewById(R.id.purchase_dialog_account_balance);
        confirmButton = (TextView) view.findViewById(R.id.purchase_dialog_confirm);
        rechargeButton = (TextView) view.findViewById(R.id.purchase_dialog_recharge);
        dismissButton = (TextView) view.findViewById(R.id.purchase_dialog_dismiss);
        indicatorWrapper = (IndicatorWrapper) view.findViewById(R.id.indicator_wrapper);
        confirmButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        indicatorWrapper.setOnHandleFailureListener(new PurchaseRetryListener(this));

        // Confirm starts disabled and recharge hidden until updateItemState judges an item.
        setConfirmEnabled(false);
        rechargeButton.setVisibility(View.GONE);
        return view;
    }

    /**
     * 设置交易按钮是否可按
     */
    void setConfirmEnabled(boolean enabled) {
        // Disabling only removes clickability and greys the text; the button stays visible.
        confirmButton.setClickable(enabled);
        if (enabled) {
            confirmButton.setTextColor(ThemeHelper.getThemeColor(host, R.color.baseGreenColor));
        } else {
            confirmButton.setTextColor(ThemeHelper.getThemeColor(host, R.color.baseContentTertiaryColor));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The balance is requested once the host activity exists, and PurchaseRetryListener calls
        // this again on retry.
        loadAccountBalance();
    }

    final void loadAccountBalance() {
        if (isActive()) {
            // The indicator stays until onPriceItemsLoaded or onPurchaseFinished hides it, or
            // showLoadError switches it to the error state.
            showIndicator();
            CommunityApi.getInstance().getCoinAccount(host, new UserAccountCallback(this, UserAccount.class));

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.purchase_dialog_confirm) {
            onConfirmClicked();
        } else if (id == R.id.purchase_dialog_recharge) {
            onRechargeClicked();
        } else if (id == R.id.purchase_dialog_dismiss) {
            dismiss();
        }
    }

    private void onRechargeClicked() {
        dismiss();
        // The dialog is dismissed first in both modes.
        if (purchaseMode == MODE_RECHARGE) {
            Intent intent = new Intent(host, ChargeActivity.class);
            host.startActivity(intent);
        } else if (purchaseMode == MODE_PAY) {
            // The shortfall is rounded up to whole units at 100 coins each, matching
            // ChargeOption's rmb*100: a price of 250 with a balance of 100 gives ceil(150 / 100.0)
            // = 2, which buys 200 coins. Dividing by 100.0 keeps the fraction so that ceil can
            // round it up. selectedItem is set because recharge only appears after
            // updateItemState.
            int rmb = (int) (Math.ceil((selectedItem.getPrice() - balance) / 100.0));
            PayItemInfo payItemInfo = new PayItemInfo(rmb);
            Intent intent = PaymentActivity.newIntent(host, payItemInfo);
            startActivityForResult(intent, PaymentActivity.REQUEST_PAY);
        }
    }

    public boolean isActive() {
        // Unlike BuyBalanceDialog.isActive, this also requires the fragment to be added.
        return isAdded() && host != null && !host.isFinishing();
    }

    private void showIndicator() {
        if (indicatorWrapper != null) {
            indicatorWrapper.show();
        }
    }

    private void hideIndicator() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hide();
        }
    }

    final void showLoadError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showError();
        }
    }

    private void showPriceItems(List<? extends PurchaseItem> priceItems) {
        if (!isActive()) return;
        // A null or empty list leaves the current content as it is.
        if (priceItems == null || priceItems.isEmpty()) return;
        // A single item is shown already judged, while several items wait for a tap.
        if (priceItems.size() == 1) {
            showSinglePrice(priceItems.get(0));
        } else {
            showPriceList(priceItems);
        }
    }

    private void showSinglePrice(PurchaseItem item) {
        pricesContainer.removeAllViews();
        View child = inflater.inflate(R.layout.biz_layout_purchase_price_single, pricesContainer, false);
        TextView day = (TextView) child.findViewById(R.id.purchase_price_single_day);
        TextView price = (TextView) child.findViewById(R.id.purchase_price_single_price);
        day.setText(createPriceText(item.getSubject(), "" + item.getUnit()));
        price.setText(createPriceText("" + item.getPrice(), ""));
        pricesContainer.addView(child);
        // With animate false nothing is highlighted, but the buttons are set for the sole item, so
        // confirm or recharge is offered at once.
        updateItemState(item, child, day, price, false);
    }

    private void showPriceList(List<? extends PurchaseItem> priceItems) {
        pricesContainer.removeAllViews();
        // The divider is hidden on the first row only, so dividers appear between rows.
        boolean first = true;
        for (PurchaseItem item : priceItems) {
            View child = inflater.inflate(R.layout.biz_layout_purchase_price, pricesContainer, false);
            TextView day = (TextView) child.findViewById(R.id.purchase_price_day);
            TextView price = (TextView) child.findViewById(R.id.purchase_price);
            View divider = child.findViewById(R.id.purchase_price_divider);
            if (first) {
                divider.setVisibility(View.GONE);
                first = false;
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            day.setText(createPriceText(item.getSubject(), "" + item.getUnit()));
            price.setText(createPriceText("" + item.getPrice(), ""));
            day.setTextColor(ThemeHelper.getThemeColor(host, R.color.baseGreenColor));
            price.setTextColor(ThemeHelper.getThemeColor(host, R.color.baseContentPrimaryColor));
            // PriceClickListener reads this tag back to know which item was tapped.
            child.setTag(item);
            child.setOnClickListener(priceClickListener);
            pricesContainer.addView(child);
        }
    }

    /**
     * The unit part is drawn at 70% size: for ("12", "days") the span covers "days" at indices 2
     * to 6. An empty unit gives a zero-length span, which is how balances and prices are
     * formatted.
     */
    SpannableStringBuilder createPriceText(String number, String unit) {
        SpannableStringBuilder text = new SpannableStringBuilder(number + unit);
        text.setSpan(new RelativeSizeSpan(0.7f), text.length() - unit.length(), text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * 点击价格时更新内容
     */
    void updateItemState(PurchaseItem item, View view, TextView day, TextView price, boolean animate) {
        selectedItem = item;
        // A price equal to the balance counts as affordable: a price of 100 with a balance of 100
        // enables confirm. Anything dearer switches to recharge.
        if (selectedItem.getPrice() <= balance) {
            // 能购买，显示确定按钮
            if (animate) {
                view.setBackgroundColor(ThemeHelper.getThemeColor(host, R.color.bizPurchaseEnableBg));
            }
            setConfirmEnabled(true);
            rechargeButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            // 不能购买，显示充值。更新按钮为充值
            if (animate) {
                view.setBackgroundColor(ThemeHelper.getThemeColor(host, R.color.bizPurchaseDisableBg));
            }
            confirmButton.setVisibility(View.GONE);
            rechargeButton.setVisibility(View.VISIBLE);
        }
        // animate is true only for taps; the text turns white on the highlighted background.
        if (animate) {
            day.setTextColor(getResources().getColor(android.R.color.white));
            price.setTextColor(getResources().getColor(android.R.color.white));
        }
    }

    // 以下 callback

    public void onPriceItemsLoaded(List<? extends PurchaseItem> priceItems) {
        // The kept list is replaced before drawing so that onPriceLoadError can redraw this set
        // later.
        hideIndicator();
        this.priceItems.clear();
        this.priceItems.addAll(priceItems);
        showPriceItems(priceItems);
    }

    public void onPurchaseFinished() {
        if (isActive()) {
            hideIndicator();
            // Requires onConfirmClicked to have run, since that is where successView is assigned.
            successView.playSuccessAnimation();
        }
    }

    public void onPriceLoadError(Exception error) {
        if (isActive()) {
            host.showToast(error.getMessage());
            // Redraws the last loaded list, so a failure after confirm brings the price rows back.
            showPriceItems(priceItems);
        }
    }

    /**
     * Unlike the other callbacks, this one has no isActive check.
     */
    public void onLoadError() {
        showLoadError();
    }

    private void onConfirmClicked() {
        // Disabled so that a second confirm can't start another purchase;
        // PurchaseSuccessAnimationListener enables it again.
        setConfirmEnabled(false);
        pricesContainer.removeAllViews();
        View successRootView = inflater.inflate(R.layout.biz_fragment_purchase_process, pricesContainer, false);
        pricesContainer.addView(successRootView);
        successView = (PurchaseSuccessView) successRootView.findViewById(R.id.success_view);
        successView.startAnimation();
        successView.setOnSuccessAnimationListener(new PurchaseSuccessAnimationListener(this));

        // Buys the item last judged by updateItemState.
        startPurchase(selectedItem);
    }

    /**
     * 启动购买流程。
     * 子类需要在这里启动购买任务，在任务完成后更新界面结果。
     */
    public abstract void startPurchase(PurchaseItem selectedItem);

    /**
     * 子类在这里拿到当前剩余贝壳。
     */
    public abstract void onBalanceLoaded();

    /**
     * 子类在这里更新 UI.
     */
    public abstract void onPurchaseAnimationFinished();

    /**
     * Must be set before recharge is tapped. A value other than the two modes makes recharge only
     * dismiss the dialog.
     */
    public void setPurchaseMode(int mode) {
        this.purchaseMode = mode;
    }

}
