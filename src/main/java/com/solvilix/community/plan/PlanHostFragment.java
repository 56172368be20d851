/*
 * Hosts the plan screen: it loads the user's plans, then the plan catalogue, and shows one of two
 * child fragments depending on whether the user has any plans. Loading runs as a chain:
 * loadUserPlan fills userPlans through UserPlanCallback, which calls loadPlanInfos, whose
 * PlanInfoCallback fills planInfos, picks the tab and shows content. Child fragments read both
 * lists back through the PlanDataProvider methods. Bus events open the quit dialog, start the
 * rejoin screen or reload after a purchase.
 */
package com.solvilix.community.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.event.PlanEvent;
import com.solvilix.community.insurance2.BaseCommunityFragment;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.AppPlanInfo;
import com.solvilix.community.model.PlanInfo;
import com.solvilix.community.model.UserPlan;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PlanHostFragment extends BaseCommunityFragment implements PlanDataProvider {

    private IndicatorWrapper indicatorWrapper;

    /**
     * The callbacks clear and refill these lists in place, so the provider methods keep handing
     * out the same list objects.
     */
    List<UserPlan> userPlans = new ArrayList<>();
    List<PlanInfo> planInfos = new ArrayList<>();

    /**
     * Set in onCreateView, which runs before onActivityCreated reads its plan name.
     */
    AppPlanInfo appPlanInfo;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Pairs with unregister in onDestroy, so events are received for the whole fragment lifetime
    // rather than only while the view exists.
    EventBusHelper.register(this);
  }

  /**
   * Tags are fully qualified class names, so showPlanTab can pass a tag straight to
   * Fragment.instantiate. joinedPlanTag is used when the user has no plans, planRankTag otherwise.
   */
  static final String joinedPlanTag = NewPlanFragment.class.getName();
  static final String planRankTag = UserPlanFragment.class.getName();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.biz_fragment_plan_host, container, false);
    appPlanInfo = PlanUtils.getAppPlanInfo(getActivity());
    indicatorWrapper = (IndicatorWrapper) v.findViewById(R.id.indicator_wrapper);
    indicatorWrapper.setOnHandleFailureListener(new PlanHostFailureListener(this));
    return v;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    loadUserPlan(appPlanInfo.plan);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBusHelper.unregister(this);
  }

  void loadUserPlan(String apiPlanName) {
    // Skipped when detached, because the request uses getActivity() as its context.
    if (!isActivityAttached()) {
      return;
    }
    // Only the loading state is set here; the callbacks later switch to content or error.
    showLoading();
    CommunityApi.getInstance().getAppUserPlans(getActivity(), apiPlanName,
        new UserPlanCallback(this, UserPlan.class, apiPlanName));
  }

  void loadPlanInfos(String apiPlanName) {
    if (!isActivityAttached()) {
      return;
    }
    CommunityApi.getInstance().getAppPlans(getActivity(), apiPlanName, 1,
        new PlanInfoCallback(this , PlanInfo.class));
  }

  void showPlanTab(String planTag) {
    // Blank tags and a detached fragment are ignored.
    if (!isActivityAttached() || StringUtils.isBlank(planTag)) {
      return;
    }

    BaseCommunityFragment f = (BaseCommunityFragment) getChildFragmentManager().findFragmentByTag(planTag);

    // A fragment already visible under this tag is only rebound and refreshed, with no replace
    // transaction, when data reloads.
    if (f != null && f.isVisible()) {
      if (f instanceof PlanFragmentBase) {
        ((PlanFragmentBase) f).setDataProvider(this);
      }
      f.refreshView();
      return;
    }

    // A fragment that exists under the tag but is not visible is reused rather than recreated.
    if (f == null) {
      f = (BaseCommunityFragment) Fragment.instantiate(getActivity(), planTag);
    }

    // The provider is set before the fragment is added, so it can read both lists once shown.
    if (f instanceof PlanFragmentBase) {
        ((PlanFragmentBase) f).setDataProvider(this);
    }

    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
    ft.setTransition(0);
    ft.replace(R.id.container, f, planTag);
    // commitAllowingStateLoss lets this run from a network callback after the host's state has
    // been saved, where commit would throw.
    ft.commitAllowingStateLoss();
  }

  @Override
  public List<UserPlan> getUserPlans() {
      return userPlans;
  }

  @Override
  public List<PlanInfo> getPlanInfos() {
      return planInfos;
  }

  public void showQuitDialog() {
    String content;
    boolean show = !PlanUtils.isSentenceApp(getActivity());
    // Expects at least one user plan, since get(0) throws on an empty list. A price of 0 counts as
    // free.
    boolean paid = getUserPlans().get(0).plan.price != 0;

    // Only non-sentence apps with a paid first plan get the resource message with the price
    // substituted. Every other case uses the generic confirmation.
    if (show && paid) {
      int recharge = getUserPlans().get(0).plan.price;
      content = String.format(getResources().getString(R.string.biz_text_plan_quit), recharge);
    } else {
      content = "确认退出计划？";
    }
    // Html.fromHtml lets the resource string carry markup. The negative button has no listener, so
    // it only closes the dialog.
    new android.support.v7.app.AlertDialog.Builder(getActivity())
      .setMessage(Html.fromHtml(content))
        .setPositiveButton("确认", new QuitDialogListener(this))
        .setNegativeButton("取消", null)
        .show();
  }

  final void quitPlan() {
    showProgress();
    // The plan name is recomputed from the package via PlanUtils, the same source that set
    // appPlanInfo.
    String apiPlanName = PlanUtils.getAppPlanInfo(getActivity()).plan;
    CommunityApi.getInstance().refreshAppUserPlan(getActivity(), apiPlanName,
        new ExitPlanCallback(this));
  }

  private void rejoinPlan() {
      // Passes the lists from the last completed load.
      Intent intent = RejoinPlanActivity.createIntent(getActivity(), getUserPlans(), getPlanInfos());
      startActivity(intent);
  }

  /**
   * Called for bus events while registered. Plan types other than these three are ignored.
   */
  public void onEventMainThread(PlanEvent event) {
      if (event.getPlanType() == PlanEvent.PLAN_TYPE_EXIT) {
          showQuitDialog();
      } else if (event.getPlanType() == PlanEvent.PLAN_TYPE_REJOIN) {
          rejoinPlan();
      } else if (event.getPlanType() == PlanEvent.PLAN_TYPE_BUY_SUCCESS) {
          if (appPlanInfo != null) {
              loadUserPlan(appPlanInfo.plan);
          }
      }
  }

  private void showLoading() {
    // The indicator is null until onCreateView, so these helpers do nothing when called earlier.
    if (indicatorWrapper != null) {
      indicatorWrapper.showLoading();
    }
  }

  final void showContent() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showContent();
    }
  }

  final void showError() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showError();
    }
  }
}
