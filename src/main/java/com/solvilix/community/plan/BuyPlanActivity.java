/*
 * Shows the plan a user is buying, with period and price taken from the launching intent, and
 * loads the user's coin account on start. Loading and failure states go through the
 * IndicatorWrapper, whose failure listener is BuyPlanIndicatorListener. The confirm button sends
 * the user to PaymentActivity when payAmount is positive and reloads the account once that payment
 * returns OK; with payAmount at 0 it joins the plan directly through joinAppPlan.
 */
package com.solvilix.community.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.AppPlanInfo;
import com.solvilix.community.model.PlanInfo;
import com.solvilix.community.payment.PaymentActivity;
import com.solvilix.model.PayItemInfo;
import com.solvilix.model.UserAccount;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BuyPlanActivity extends CommunityActivity implements View.OnClickListener {

  private IndicatorWrapper indicatorWrapper;
  private TextView priceView;
  private TextView periodView;
  private TextView planTypeView;
  TextView userCoinsView;
  TextView chargeDescriptionView;
  Button confirmButton;

  /**
   * Both start at 0; price comes from the intent, and payAmount decides the confirm path in
   * onClick.
   */
  int price = 0;
  int payAmount = 0;
  private long planId;
  List<PlanInfo> planInfos = new ArrayList<PlanInfo>();

  private static final int requestCodePay = 17;

  public static Intent newIntent(Context context, long planId, int period, int price) {
    Intent intent = new Intent(context, BuyPlanActivity.class);
    intent.putExtra("period", period);
    intent.putExtra("price", price);
    intent.putExtra("id", planId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppPlanInfo planInfo = PlanUtils.getAppPlanInfo(this);
    setTitle(planInfo.title);
    setContentView(R.layout.biz_activity_buy_plan);
    indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
    indicatorWrapper.setOnHandleFailureListener(new BuyPlanIndicatorListener(this));

    priceView = (TextView) findViewById(R.id.price);
    periodView = (TextView) findViewById(R.id.period);
    planTypeView = (TextView) findViewById(R.id.plan_type);
    userCoinsView = (TextView) findViewById(R.id.user_coins);
    chargeDescriptionView = (TextView) findViewById(R.id.charge_description);
    confirmButton = (Button) findViewById(R.id.confirm);
    confirmButton.setOnClickListener(this);

    // The keys period, price and id must match those written by newIntent; a missing id leaves
    // planId at 0, which makes buyPlan do nothing.
    Intent intent = getIntent();
    int period = intent.getIntExtra("period", 0);
    price = intent.getIntExtra("price", 0);
    planId = intent.getLongExtra("id", 0);
    periodView.setText(String.valueOf(period));
    priceView.setText(String.valueOf(price));
    planTypeView.setText("示例" + PlanUtils.getAppPlanInfo(this).name);
    loadUserAccount();
  }

  /** 拉取用户贝壳信息 */
  final void loadUserAccount() {
    showLoading();
    getCommunityApi().getCoinAccount(this, new BuyPlanAccountCallback(this, UserAccount.class));
  }

  /** 拉取用户计划信息 */
  final void joinPlan() {
    AppPlanInfo planInfo = PlanUtils.getAppPlanInfo(this);
    String planName = planInfo.plan;
    // The plan list request gets 0 for the sentence plan and 1 for every other plan name, as
    // PlanActivity.loadPlanInfo does.
    int plan = StringUtils.equals(planName, "sentence") ? 0 : 1;
    getCommunityApi()
        .getAppPlans(this, planName, plan, new BuyPlanPlanListCallback(this, PlanInfo.class));
  }

  private void buyPlan(long planId) {
    // planId 0 means no plan was passed, so neither the progress dialog nor the join request is
    // started.
    if (planId != 0) {
      showProgress();
      AppPlanInfo planInfo = PlanUtils.getAppPlanInfo(this);
      String planName = planInfo.plan;

      getCommunityApi().joinAppPlan(this, planName, planId, new BuyPlanJoinCallback(this));
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.confirm) {
      // Example: payAmount 50 opens PaymentActivity for 50; at 0 the plan is joined straight away.
      if (payAmount > 0) {
        PayItemInfo payItemInfo = new PayItemInfo(payAmount);
        Intent intent = PaymentActivity.newIntent(this, payItemInfo);
        startActivityForResult(intent, requestCodePay);
      } else {
        buyPlan(planId);
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for this screen's payment request code reloads the coin account.
    if (requestCode == requestCodePay && resultCode == RESULT_OK) {
      loadUserAccount();
    }
  }

  /**
   * The indicator helpers check for null, so calls made before onCreate sets the wrapper do
   * nothing.
   */
  private void showLoading() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showIndicator();
    }
  }

  final void hideLoading() {
    if (indicatorWrapper != null) {
      indicatorWrapper.hideIndicator();
    }
  }

  final void showError() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showFailureIndicator();
    }
  }
}
