/*
 * Hosts the plan screens and acts as their PlanDataProvider. After the activity is created, it
 * loads user plans and then plan infos through UserPlanCallback and PlanInfoCallback, fills the
 * two shared lists and chooses a list or detail child fragment. The indicator shows loading,
 * content or error along the way. EventBus plan events open the quit dialog, start rejoining or
 * reload after a purchase. Confirming a quit sends a request whose callback reloads everything.
 */
package com.solvilix.reader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.community.event.PlanEvent;
import com.solvilix.community.insurance2.BaseCommunityFragment;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.AppPlanInfo;
import com.solvilix.community.model.PlanInfo;
import com.solvilix.community.model.UserPlan;
import com.solvilix.community.plan.NewPlanFragment;
import com.solvilix.community.plan.PlanDataProvider;
import com.solvilix.community.plan.PlanFragmentBase;
import com.solvilix.community.plan.PlanUtils;
import com.solvilix.community.plan.RejoinPlanActivity;
import com.solvilix.widget.IndicatorWrapper;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UserPlanFragment extends BaseReaderFragment implements PlanDataProvider {

    /**
     * The class names double as child fragment tags, so showPlanFragment can find an existing
     * instance by name.
     */
    static final String planListClassName = NewPlanFragment.class.getName();
    static final String planDetailClassName = com.solvilix.community.plan.UserPlanFragment.class.getName();

    /**
     * Filled by the callbacks and returned by reference through PlanDataProvider, so child
     * fragments see later reloads in the same list objects.
     */
    List<UserPlan> userPlans = new ArrayList<>();
    List<PlanInfo> planInfos = new ArrayList<>();
    AppPlanInfo appPlanInfo;
    private IndicatorWrapper indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so plan events arrive for the whole
        // fragment lifetime, even while no view exists.
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_plan, container, false);
        // Read on every view creation; onActivityCreated, the retry listener and purchase events
        // use its plan id.
        appPlanInfo = PlanUtils.getAppPlanInfo(getActivity());
        indicator = (IndicatorWrapper) v.findViewById(R.id.indicator_wrapper);
        indicator.setOnHandleFailureListener(new PlanRetryListener(this));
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

    /**
     * Returns without doing anything when detached, so late retries or events have no effect;
     * otherwise the loading state shows before the request.
     */
    void loadUserPlan(String planId) {
        if (!isActivityAttached()) {
            return;
        }

        showLoading();
        model.getUserPlansByApp(getActivity(), planId, new UserPlanCallback(this, UserPlan.class, planId));
    }

    void loadPlanInfos(String planId) {
        if (!isActivityAttached()) {
            return;
        }

        int offset = 1;
        model.getPlansByApp(getActivity(), planId, offset, new PlanInfoCallback(this, PlanInfo.class));
    }

    void showPlanFragment(String className) {
        if (!isActivityAttached() || StringUtils.isBlank(className)) {
            return;
        }

        // An already-added child gets the provider again and refreshes. A missing or unadded child
        // is created if needed and replaces the container content under its class-name tag.
        BaseCommunityFragment fragment = (BaseCommunityFragment) getChildFragmentManager().findFragmentByTag(className);
        if (fragment != null && fragment.isAdded()) {
            if (fragment instanceof PlanFragmentBase) {
                ((PlanFragmentBase) fragment).setDataProvider(this);
            }
            fragment.refreshView();
        } else {
            if (fragment == null) {
                fragment = (BaseCommunityFragment) Fragment.instantiate(getActivity(), className);
            }
            if (fragment instanceof PlanFragmentBase) {
                ((PlanFragmentBase) fragment).setDataProvider(this);
            }
            FragmentTransaction t = getChildFragmentManager().beginTransaction();
            t.setTransition(FragmentTransaction.TRANSIT_NONE);
            t.replace(R.id.container, fragment, className);
            t.commit();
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

    public void showQuitDialog() {
        // The priced message is used only when this is not the sentence app and the first user
        // plan has a nonzero price. For example, a price of 30 is formatted into
        // biz_text_plan_quit, while a price of 0 falls back to the fixed text.
        int price = 0;
        boolean isPlanSet = true;
        if (PlanUtils.isSentenceApp(getActivity())) {
            isPlanSet = false;
        }
        // Assumes at least one user plan; an empty list makes get(0) throw.
        if (getUserPlans().get(0).plan.price != 0) {
            price = getUserPlans().get(0).plan.price;
        } else {
            isPlanSet = false;
        }

        CharSequence message;
        if (isPlanSet) {
            String messageTemp = getResources().getString(R.string.biz_text_plan_quit);
            message = String.format(messageTemp, price);
        } else {
            message = "确认退出计划？";
        }
        // The message is parsed as HTML, and the negative button only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(Html.fromHtml((String) message))
                .setPositiveButton("确认", new QuitPlanDialogListener(this))
                .setNegativeButton("取消", null)
                .show();
    }

    final void quitPlan() {
        showProgress();
        // Reads the plan id from PlanUtils again instead of using the cached appPlanInfo.
        String planId = PlanUtils.getAppPlanInfo(getActivity()).plan;
        model.getAppUserPlans(getActivity(), planId, new QuitPlanCallback(this));
    }

    private void rejoinPlan() {
        Intent intent = RejoinPlanActivity.createIntent(getActivity(), getUserPlans(), getPlanInfos());
        startActivity(intent);
    }

    /**
     * Called by EventBus on the main thread for PlanEvent posts; other plan types are ignored.
     */
    public void onEventMainThread(PlanEvent event) {
        if (event.getPlanType() == PlanEvent.PLAN_TYPE_EXIT) {
            showQuitDialog();
        } else if (event.getPlanType() == PlanEvent.PLAN_TYPE_REJOIN) {
            rejoinPlan();
        } else if (event.getPlanType() == PlanEvent.PLAN_TYPE_BUY_SUCCESS) {
            loadUserPlan(appPlanInfo.plan);
        }
    }

    /**
     * The indicator is null until onCreateView runs, so these helpers skip it until then.
     */
    private void showLoading() {
        if (indicator != null) {
            indicator.showLoading();
        }
    }

    final void showContent() {
        if (indicator != null) {
            indicator.showContent();
        }
    }

    final void showError() {
        if (indicator != null) {
            indicator.showError();
        }
    }
}
