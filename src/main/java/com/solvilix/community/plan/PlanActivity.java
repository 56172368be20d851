/*
 * Hosts the user's plan screens: it loads the user's plans on start, swaps plan fragments into one
 * container and serves as their PlanDataProvider through the shared userPlans and planInfos lists.
 * PlanEvent messages drive the rest: rejoin opens RejoinPlanActivity with both lists, exit opens a
 * confirmation dialog, and buy success reloads the plans. A valid notify extra is turned into a
 * sticky IgnoreNotifyEvent. The activity registers with EventBusHelper in onCreate and unregisters
 * in onDestroy.
 */
package com.solvilix.community.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;

import com.solvilix.community.R;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.event.IgnoreNotifyEvent;
import com.solvilix.community.event.PlanEvent;
import com.solvilix.community.insurance2.BaseCommunityFragment;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.AppPlanInfo;
import com.solvilix.community.model.PlanInfo;
import com.solvilix.community.model.PlanNotify;
import com.solvilix.community.model.UserPlan;
import com.solvilix.model.Model;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PlanActivity extends CommunityActivity implements PlanDataProvider {

  /**
   * Fragment class names, also used as their fragment tags by showFragment.
   */
  static final String historyFragmentName = NewPlanFragment.class.getName();
  static final String wordFragmentName = UserPlanFragment.class.getName();

  AppPlanInfo planInfo;
  /**
   * The provider getters return these same list objects, so fragments and this activity work on
   * one shared copy.
   */
  List<UserPlan> userPlans = new ArrayList<UserPlan>();
  List<PlanInfo> planInfos = new ArrayList<PlanInfo>();
  private IndicatorWrapper indicatorWrapper;

  public static Intent newIntent(Context context, PlanNotify planNotify) {
    Intent intent = new Intent(context, PlanActivity.class);
    intent.putExtra("notify", Model.toJson(planNotify));
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_plan);

    planInfo = PlanUtils.getAppPlanInfo(this);
    getSupportActionBar().setTitle(planInfo.title);

    indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
    indicatorWrapper.setOnHandleFailureListener(new PlanIndicatorListener(this));

    // A blank or missing notify extra leaves a default PlanNotify to be checked.
    PlanNotify planNotify = new PlanNotify();
    String notify = getIntent().getStringExtra("notify");
    if (StringUtils.isNotBlank(notify)) {
      planNotify = Model.fromJson(notify, PlanNotify.class);
    }
    if (planNotify.isValid()) {
      EventBusHelper.postSticky(new IgnoreNotifyEvent(planNotify.getType()));
    }
    loadUserPlan(planInfo.plan);
    EventBusHelper.register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBusHelper.unregister(this);
  }

  void loadUserPlan(String appPlan) {
    showLoading();
    // 拉取用户计划列表
    getCommunityApi()
        .getAppUserPlans(this, appPlan, new UserPlanListCallback(this, UserPlan.class, appPlan));
  }

  final void loadPlanInfo(String appPlan) {
    // 0 for the sentence plan and 1 otherwise, matching BuyPlanActivity.joinPlan.
    int planType = StringUtils.equals(appPlan, "sentence") ? 0 : 1;
    getCommunityApi()
        .getAppPlans(this, appPlan, planType, new PlanInfoListCallback(this, PlanInfo.class));
  }

  /** 显示 Fragment */
  final void showFragment(String className) {
    // A finishing activity or a blank class name makes this a no-op.
    if (isFinishing() || StringUtils.isBlank(className)) {
      return;
    }

    // If a fragment is found under this tag and isVisible() is true, it gets the provider again and is
    // refreshed. Otherwise a new one replaces the container content.
    BaseCommunityFragment f = (BaseCommunityFragment) getSupportFragmentManager().findFragmentByTag(className);
    // An existing but hidden fragment is put back with replace rather than instantiated again.
    if (f == null || !f.isVisible()) {
      if (f == null) {
        f = (BaseCommunityFragment) Fragment.instantiate(this, className);
      }

      if (f instanceof PlanFragmentBase) {
        ((PlanFragmentBase) f).setDataProvider(this);
      }
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setTransition(0);
      transaction.replace(R.id.container, f, className);
      // Allowing state loss keeps the commit from throwing when it runs after the activity state
      // was saved.
      transaction.commitAllowingStateLoss();
    } else {
      if (f instanceof PlanFragmentBase) {
        ((PlanFragmentBase) f).setDataProvider(this);
      }
      f.refreshView();
    }
  }

  @Override
  public List<UserPlan> getUserPlans() {
    return userPlans;
  }

  @Override
  public List<PlanInfo> getPlanInfos() {
    return planInfos;
  }

  /**
   * Reads the first user plan, so userPlans must not be empty when this is called. The quit text
   * includes the price only outside the sentence app and when that price is nonzero.
   */
  public void showQuitDialog() {
    final boolean notSentenceApp = !PlanUtils.isSentenceApp(this);
    final boolean showQuitPlanInfo = getUserPlans().get(0).plan.price != 0;

    String formatText = "确认退出计划？";
    // Example: outside the sentence app with a first-plan price of 30, the quit text is the plan
    // quit template filled with 30; with price 0 it stays the plain confirmation question.
    if (notSentenceApp && showQuitPlanInfo) {
      int price = getUserPlans().get(0).plan.price;
      formatText = String.format(getResources().getString(R.string.biz_text_plan_quit),
              price);
    }
    new android.support.v7.app.AlertDialog.Builder(this)
        .setMessage(Html.fromHtml(formatText))
        .setPositiveButton("确认", new PlanDialogClickListener(this))
        .setNegativeButton("取消", null)
        .show();
  }

  final void exitPlan() {
    showProgress();
    String planName = PlanUtils.getAppPlanInfo(this).plan;
    // The exit goes through refreshAppUserPlan, and PlanRefreshCallback handles its reply.
    getCommunityApi().refreshAppUserPlan(this, planName, new PlanRefreshCallback(this));
  }

  private void startRejoinPlan() {
    // RejoinPlanActivity receives both provider lists as they stand when the event arrives.
    Intent intent = RejoinPlanActivity.createIntent(PlanActivity.this, getUserPlans(), getPlanInfos());
    startActivity(intent);
  }

  /**
   * BUY_SUCCESS comes from JoinPlanConfirmActivity.onJoinSuccess; the reload runs only while
   * planInfo is set.
   */
  public void onEventMainThread(PlanEvent planEvent) {
    if (planEvent.getPlanType() == PlanEvent.PLAN_TYPE_REJOIN) {
      startRejoinPlan();
    } else if (planEvent.getPlanType() == PlanEvent.PLAN_TYPE_EXIT) {
      showQuitDialog();
    } else if (planEvent.getPlanType() == PlanEvent.PLAN_TYPE_BUY_SUCCESS) {
      if (planInfo != null) {
        loadUserPlan(planInfo.plan);
      }
    }
  }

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
