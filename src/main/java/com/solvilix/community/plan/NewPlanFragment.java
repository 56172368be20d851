/*
 * Shows the join-a-new-plan page: a numbered list of plan descriptions plus one of two period
 * pickers, chosen by the app's plan type from PlanUtils.getAppPlanInfo. Both pickers report taps
 * back to this fragment through PlanPeriodListener. The chosen period is matched against the plan
 * list from the data provider, and the match is copied into a JoinPlanInfo that opens
 * JoinPlanConfirmActivity.
 */
package com.solvilix.community.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.AppPlanInfo;
import com.solvilix.community.model.JoinPlanInfo;
import com.solvilix.community.model.PlanInfo;

import java.util.List;

/**
 * 让用户加入一个新计划的Fragment
 */
public class NewPlanFragment extends PlanFragmentBase implements PlanPeriodListener {

    /**
     * 按天数选择的普通计划
     */
    private PlanPeriodSelector normalPlanView;

    /**
     * 以句子为单位学习计划
     */
    private SentencePlanSelector sentencePlanView;

    /**
     * Receives one inflated description row for each string of the chosen array.
     */
    private LinearLayout descriptionContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View rootView = inflater.inflate(R.layout.biz_fragment_new_plan, null);
        descriptionContainer = (LinearLayout) rootView.findViewById(R.id.container_plan_description);
        View normalPlanRoot = rootView.findViewById(R.id.container_normal_plan);
        normalPlanView = new PlanPeriodSelector(getActivity(), normalPlanRoot);
        normalPlanView.setListener(this);
        View sentencePlanRoot = rootView.findViewById(R.id.container_sentence_plan);
        sentencePlanView = new SentencePlanSelector(getActivity(), sentencePlanRoot);
        sentencePlanView.setListener(this);
        // Must run after both selectors are created, since it shows one and hides the other.
        addPlanDescriptions();
        return rootView;
    }

    private void addPlanDescriptions() {
        AppPlanInfo appPlanInfo = PlanUtils.getAppPlanInfo(getActivity());
        // Null for an unrecognised plan type, in which case no description rows are added.
        String[] descriptions = getDescriptionArray(appPlanInfo.planType);
        if (descriptions != null) {
            for (int i = 0; i < descriptions.length; i++) {
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.biz_item_plan_description, null);
                TextView posView = (TextView) view.findViewById(R.id.pos);
                TextView contentView = (TextView) view.findViewById(R.id.content);
                // Rows are numbered from 1, so the third description shows "3".
                posView.setText(String.valueOf(i + 1));
                contentView.setText(descriptions[i]);
                descriptionContainer.addView(view);
            }
        }
        // Any type other than 1, including unknown ones, falls back to the day-based selector.
        if (appPlanInfo.planType == 1) {
            // 句子计划显示句子学习框
            normalPlanView.hide();
            sentencePlanView.show();
        } else {
            normalPlanView.show();
            sentencePlanView.hide();
        }
    }

    /**
     * Maps the plan type to its description string array resource; any type other than 0, 1 or 2
     * gives null.
     */
    private String[] getDescriptionArray(int appPlanType) {
        if (appPlanType == 0) {
            // 阅读计划
            String[] result = getResources()
                    .getStringArray(R.array.biz_text_read_plan_description);
            return result;
        } else if (appPlanType == 2) {
            // 听力计划
            String[] result = getResources()
                    .getStringArray(R.array.biz_text_listen_plan_description);
            return result;
        } else if (appPlanType == 1) {
            // 句子计划
            String[] result = getResources()
                    .getStringArray(R.array.biz_text_sentence_plan_description);
            return result;
        }
        return null;
    }

    /**
     * Only the first plan whose period equals the tapped one is used. For example, a tap on the
     * 30-day card opens the confirm screen for the first PlanInfo with period 30. No match, or no
     * data provider (which gives an empty list), opens nothing.
     */
    @Override
    public void onPeriodSelected(int period) {
        List<PlanInfo> planInfos = getPlanInfoList();
        for (PlanInfo planInfo : planInfos) {
            if (planInfo.period == period) {
                JoinPlanInfo joinPlanInfo = new JoinPlanInfo();
                joinPlanInfo.id = planInfo.id;
                joinPlanInfo.period = period;
                joinPlanInfo.coins = planInfo.coins;
                joinPlanInfo.price = planInfo.price;
                startActivity(JoinPlanConfirmActivity.newIntent(getActivity(), joinPlanInfo));
                break;
            }
        }
    }
}
