/*
 * Shows the terms of the plan a user is about to join, each with a checkbox, and enables the
 * confirm button once every box is ticked. The plan arrives as JSON under join_plan_info. On
 * confirm, the sentence app joins the plan here through joinAppPlan and onJoinSuccess returns to
 * PlanActivity; any other app hands id, period and price to BuyPlanActivity and closes. The term
 * list, the first term's format and the button label all depend on the app plan's planType.
 */
package com.solvilix.community.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.event.PlanEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.media.FontUtils;
import com.solvilix.community.model.AppPlanInfo;
import com.solvilix.community.model.JoinPlanInfo;
import com.solvilix.model.Model;

import java.util.ArrayList;
import java.util.List;

public class JoinPlanConfirmActivity extends CommunityActivity implements View.OnClickListener {

  private JoinPlanInfo joinPlanInfo;
  private LinearLayout termsContainer;
  private TextView planTypeView;
  private TextView planPeriodView;
  private TextView attentionView;
  private Button confirmButton;
  /**
   * One entry per term row, in display order; updateConfirmState reads them all.
   */
  private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();

  public static Intent newIntent(Context context, JoinPlanInfo planInfo) {
    Intent intent = new Intent(context, JoinPlanConfirmActivity.class);
    intent.putExtra("join_plan_info", Model.toJson(planInfo));
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppPlanInfo planInfo = PlanUtils.getAppPlanInfo(this);
    setContentView(R.layout.biz_activity_join_plan_confirm);
    getSupportActionBar().setTitle(planInfo.title);
    termsContainer = (LinearLayout) findViewById(R.id.container_plan_terms);
    planTypeView = (TextView) findViewById(R.id.plan_type);
    planPeriodView = (TextView) findViewById(R.id.plan_period);
    attentionView = (TextView) findViewById(R.id.plan_attention);
    confirmButton = (Button) findViewById(R.id.confirm);
    // The button starts disabled until the terms are accepted.
    confirmButton.setEnabled(false);
    confirmButton.setClickable(false);
    confirmButton.setOnClickListener(this);

    AppPlanInfo appPlanInfo = PlanUtils.getAppPlanInfo(this);
    joinPlanInfo = Model.fromJson(getIntent().getStringExtra("join_plan_info"), JoinPlanInfo.class);
    planTypeView.setText("连续" + appPlanInfo.name);
    planPeriodView.setText(String.valueOf(joinPlanInfo.period));
    planPeriodView.setTypeface(FontUtils.loadTypeface(this, "012-CAI978.ttf"));
    addPlanTerms(appPlanInfo, joinPlanInfo.price, joinPlanInfo.coins);
    updateConfirmButton(appPlanInfo.planType, joinPlanInfo.price);
  }

  /**
   * Adds one numbered row per term, and only the first term is formatted: planType 1 fills it with
   * coins alone, other types with price then coins, so price 30 and coins 10 fill two placeholders
   * in that order. If planType is outside 0 to 2, no rows are added, checkBoxes stays empty and
   * the attention text is not set.
   */
  private void addPlanTerms(AppPlanInfo info, int price, int coins) {
    String[] terms = getPlanTerms(info.planType);
    if (terms != null) {
      for (int i = 0; i < terms.length; i++) {
        View itemView =
            LayoutInflater.from(this).inflate(R.layout.biz_item_plan_term, null);
        CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
        TextView posView = (TextView) itemView.findViewById(R.id.pos);
        TextView contentView = (TextView) itemView.findViewById(R.id.content);

        checkBox.setOnCheckedChangeListener(new JoinPlanCheckedListener(this));
        posView.setText((i + 1) + ".");
        if (i == 0) {
          if (info.planType == 1) {
            contentView.setText(Html.fromHtml(String.format(terms[i], coins)));
          } else {
            contentView.setText(Html.fromHtml(String.format(terms[i], price, coins)));
          }
        } else {
          contentView.setText(terms[i]);
        }

        checkBoxes.add(checkBox);
        termsContainer.addView(itemView);
      }

      String attention = getString(R.string.biz_text_plan_attention);
      // The attention template receives the term count and the plan title, in that order.
      attentionView.setText(Html.fromHtml(String.format(attention, terms.length, info.title)));
    }
  }

  /**
   * Maps planType 0, 1 and 2 to the read, sentence and listen provision arrays; any other value
   * returns null.
   */
  private String[] getPlanTerms(int planType) {
    if (planType == 0) {
      return getResources().getStringArray(R.array.biz_text_read_plan_provision);
    } else if (planType == 1) {
      return getResources().getStringArray(R.array.biz_text_sentence_plan_provision);
    } else if (planType == 2) {
      return getResources().getStringArray(R.array.biz_text_listen_plan_provision);
    }
    return null;
  }

  /**
   * planType 1 shows a plain join label; other types show the price with the two-character coin
   * unit at half size. Example: price 30 gives the text "30贝壳 加入", the unit is found at index 2
   * and the span covers 2 to 4.
   */
  private void updateConfirmButton(int planType, int price) {
    if (planType == 1) {
      confirmButton.setText("我要加入");
    } else {
      String text = price + "贝壳 加入";
      int beishellAt = text.indexOf("贝壳");
      SpannableString spanString = new SpannableString(text);
      RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.5f);
      spanString.setSpan(relativeSizeSpan, beishellAt, beishellAt + 2, 0);
      confirmButton.setText(spanString);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.confirm) {
      if (PlanUtils.isSentenceApp(this)) {
        joinPlan(joinPlanInfo.id);
      } else {
        goBuyPlan();
      }
    }
  }

  /**
   * Enables the button only if every checkbox is checked, stopping at the first unchecked one;
   * with no checkboxes it enables the button.
   */
  final void updateConfirmState() {
    boolean canConfirm = true;
    for (CheckBox checkBox : checkBoxes) {
      if (!checkBox.isChecked()) {
        confirmButton.setEnabled(false);
        confirmButton.setClickable(false);
        canConfirm = false;
        break;
      }
    }

    if (canConfirm) {
      confirmButton.setEnabled(true);
      confirmButton.setClickable(true);
    }
  }

  private void goBuyPlan() {
    Intent buyIntent =
        BuyPlanActivity.newIntent(
            JoinPlanConfirmActivity.this, joinPlanInfo.id, joinPlanInfo.period, joinPlanInfo.price);
    startActivity(buyIntent);
    // Finishing here removes this screen, so backing out of BuyPlanActivity does not return to the
    // terms.
    finish();
  }

  private void joinPlan(long planId) {
    showProgress();
    AppPlanInfo planInfo = PlanUtils.getAppPlanInfo(this);
    String planName = planInfo.plan;
    getCommunityApi().joinAppPlan(this, planName, planId, new JoinPlanConfirmCallback(this));
  }

  /**
   * Posts a sticky buy-success event, which PlanActivity answers by reloading the user plans, then
   * brings an existing PlanActivity back with CLEAR_TOP and closes this screen.
   */
  final void onJoinSuccess() {
    EventBusHelper.postSticky(new PlanEvent(PlanEvent.PLAN_TYPE_BUY_SUCCESS));
    Intent intent = new Intent(this, PlanActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
