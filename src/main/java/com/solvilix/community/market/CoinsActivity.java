package com.solvilix.community.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.Coins;
import com.solvilix.community.payment.ChargeActivity;

/**
 * 我的贝壳: the coin balance, with the way to recharge and to the bill history.
 */
public class CoinsActivity extends CommunityActivity implements View.OnClickListener {

    TextView balanceText;

    public static Intent createIntent(Context context) {
        return new Intent(context, CoinsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_coins);
        getSupportActionBar().setTitle("我的贝壳");
        balanceText = (TextView) findViewById(R.id.coins_balance);
        findViewById(R.id.coins_charge).setOnClickListener(this);
        findViewById(R.id.coins_history).setOnClickListener(this);
    }

    /**
     * Loaded on every start, so the balance is fresh after a recharge.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showProgress();
        getCommunityApi().getCoinAccount(this, new CoinsCallback(this, Coins.class));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.coins_charge) {
            startActivity(ChargeActivity.newIntent(this));
        } else if (id == R.id.coins_history) {
            startActivity(new Intent(this, CoinsHistoryRecordActivity.class));
        }
    }
}
