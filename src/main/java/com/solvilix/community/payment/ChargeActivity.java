/*
 * Lists charge amounts as tappable rows and opens a BuyBalanceDialog for the tapped one, acting as
 * that dialog's BuyBalanceHost. Amounts are requested through getCoinsPolicy every time the
 * activity starts, with ChargeCoinsCallback as the callback, and ChargeRetryListener repeats that
 * request from the error indicator. Each option gives rmb*100 coins. The selected amount survives
 * recreation through the saved bundle. After a successful payment, a charge at or above the
 * promotion threshold triggers a promotion request.
 */
package com.solvilix.community.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.ChargeCoins;
import com.solvilix.widget.IndicatorWrapper;

import java.util.List;

/**
 * 充值页
 */
public class ChargeActivity extends CommunityActivity implements BuyBalanceDialog.BuyBalanceHost {

    private IndicatorWrapper indicatorWrapper;
    ImageView promotionImage;
    /**
     * The currently highlighted row; ChargeItemClickListener swaps its selected state.
     */
    View selectedView;
    private ChargeOption selectedOption;
    /**
     * While null, onPaymentSuccess skips the promotion check.
     */
    ChargeCoins chargeCoins;
    /**
     * Reset to 0 before each promotion request.
     */
    int promotionState = 0;

    /**
     * Copied from selectedOption whenever the dialog asks for it, so onPaymentSuccess checks the
     * amount that was actually offered for payment.
     */
    private int selectedRmb = 0;    //最近一次充值选项

    Handler uiHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_charge);

        if (savedInstanceState != null) {
            int rmb = savedInstanceState.getInt("charge_rmb");
            // Only the amount is saved, and the coins are rebuilt with the same rmb*100 rule as
            // populateChargeOptions, so a restored 30 becomes 3000 coins.
            selectedOption = new ChargeOption(rmb, rmb * 100);
        }

        promotionImage = (ImageView) findViewById(R.id.promotion_img);

        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new ChargeRetryListener(this));

        promotionImage.setOnClickListener(new CoinsPromotionClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requested in onStart so the options refresh every time the page becomes visible again.
        loadChargeCoins();
    }

    final void loadChargeCoins() {
        ((CommunityApi) account).getCoinsPolicy(this, new ChargeCoinsCallback(this, ChargeCoins.class));
    }

    void populateChargeOptions(List<Integer> rmbOptions) {
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Cleared first so that a repeated load replaces the rows instead of adding to them.
        container.removeAllViews();
        for (int rmb : rmbOptions) {
            ChargeOption option = new ChargeOption(rmb, rmb * 100);
            LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.biz_item_charge, null);
            TextView rmbView = (TextView) itemView.findViewById(R.id.rmb);
            TextView coinsView = (TextView) itemView.findViewById(R.id.coins);
            rmbView.setText(String.valueOf(option.getRmb()));
            coinsView.setText(String.valueOf(option.getCoins()));

            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            // The tag carries the option to onChargeOptionClicked, which reads it back with a
            // cast.
            itemView.setTag(option);
            itemView.setOnClickListener(chargeClickListener);
            container.addView(itemView, params);
        }
    }

    /**
     * Created with the instance, so it exists before any row is built.
     */
    private View.OnClickListener chargeClickListener = new ChargeItemClickListener(this);

    protected void onChargeOptionClicked(View view) {
        selectedOption = (ChargeOption) view.getTag();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The same dialog instance is reused for every tap. It is shown only when not already
        // added, so a tap while it is open just changes selectedOption.
        if (!balanceDialog.isAdded()) {
            balanceDialog.show(ft, "buy_coins_dialog");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved before the first selection, and then a restore leaves selectedOption
        // null.
        if (selectedOption != null) {
            outState.putInt("charge_rmb", selectedOption.getRmb());
        }
    }

    private BuyBalanceDialog balanceDialog = new BuyBalanceDialog();

    @Override
    public ChargeOption getSelectedOption() {
        // This side effect is what onPaymentSuccess later compares against the promotion
        // threshold.
        selectedRmb = selectedOption.getRmb();
        return selectedOption;
    }

    @Override
    public void onPaymentSuccess() {
        // With a threshold of 50, paying 50 or more requests the promotion and paying 30 does not.
        // A missing policy or promotion skips the check.
        if (chargeCoins != null && chargeCoins.promotion != null
                && selectedRmb >= chargeCoins.promotion.threshold) {
            promotionState = 0;
            loadPromotion();
        }
    }

    final void loadPromotion() {
        ((CommunityApi) account).coinsPromotionCallback(this, new OrderRetryCallback(this));
    }

    final void showIndicator() {
        // The null checks cover calls made before onCreate has looked up the wrapper.
        if (indicatorWrapper != null) {
            indicatorWrapper.show();
        }
    }

    final void hideIndicator() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hide();
        }
    }

    /**
     * An immutable pair of a charge amount and the coins it buys.
     */
    public final static class ChargeOption {
        private int rmb;
        private int coins;

        public ChargeOption(int rmb, int coins) {
            this.rmb = rmb;
            this.coins = coins;
        }

        public int getRmb() {
            return rmb;
        }

        public int getCoins() {
            return coins;
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ChargeActivity.class);
    }
}
