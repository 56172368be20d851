package com.solvilix.community.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.ChargeCoins;
import com.solvilix.community.payment.PaymentActivity;
import com.solvilix.model.Model;
import com.solvilix.model.PayItemInfo;

import org.apache.commons.lang.StringUtils;

/**
 * 充值活动: the recharge promotion with its picture and rules. Recharging the promotion's amount
 * here is reported to the server, which grants the bonus.
 */
public class CoinsPromotionActivity extends CommunityActivity {

    private static final String EXTRA_PARAMS = "params";

    TextView descriptionText;
    TextView expandButton;
    Handler handler = new Handler();
    /**
     * Failed reports so far; RetryRequestCallback retries while it is under 3.
     */
    int retryCount = 0;
    private Params params;

    /**
     * What the promotion screen shows, taken from the charge page's promotion.
     */
    public static class Params extends Model {

        public String imageUrl;

        public String description;

        /**
         * The recharge, in yuan, that qualifies for the bonus.
         */
        public int threshold;

        public Params(ChargeCoins chargeCoins) {
            imageUrl = chargeCoins.promotion.imageUrl;
            description = chargeCoins.promotion.description;
            threshold = chargeCoins.promotion.threshold;
        }
    }

    public static Intent newIntent(Context context, Params params) {
        Intent intent = new Intent(context, CoinsPromotionActivity.class);
        intent.putExtra(EXTRA_PARAMS, Model.toJson(params));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_coins_promotion);
        getSupportActionBar().setTitle("充值活动");
        params = Model.fromJson(getIntent().getStringExtra(EXTRA_PARAMS), Params.class);

        ImageView image = (ImageView) findViewById(R.id.promotion_img);
        descriptionText = (TextView) findViewById(R.id.promotion_description);
        expandButton = (TextView) findViewById(R.id.promotion_expand);
        TextView chargeButton = (TextView) findViewById(R.id.promotion_charge);

        ImageLoader.loadPlainImage(this, image, params.imageUrl);
        descriptionText.setText(StringUtils.defaultString(params.description));
        chargeButton.setText("充值 " + params.threshold + " 元");
        expandButton.setVisibility(View.GONE);
        expandButton.setOnClickListener(new ToggleClickListener(this));
        chargeButton.setOnClickListener(new ViewClickListener(this));
        // Line counts are known only once the text is laid out.
        descriptionText.post(new ExpandCheckRunnable(this));
    }

    /**
     * Shows the first three lines; the button, now selected, expands again.
     */
    final void collapseDescription() {
        descriptionText.setMaxLines(3);
        expandButton.setText("展开");
        expandButton.setSelected(true);
    }

    final void expandDescription() {
        descriptionText.setMaxLines(Integer.MAX_VALUE);
        expandButton.setText("收起");
        expandButton.setSelected(false);
    }

    final void handleClick(View view) {
        if (view.getId() == R.id.promotion_charge) {
            Intent intent = PaymentActivity.newIntent(this, new PayItemInfo(params.threshold));
            startActivityForResult(intent, PaymentActivity.REQUEST_PAY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PaymentActivity.REQUEST_PAY && resultCode == RESULT_OK) {
            retryCount = 0;
            loadPromotion();
        }
    }

    /**
     * Reports the qualifying recharge, so the server grants the bonus.
     */
    final void loadPromotion() {
        getCommunityApi().coinsPromotionCallback(this, new RetryRequestCallback(this));
    }
}
