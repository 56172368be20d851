/*
 * Controls the day-based plan picker: two PlanCategoryView cards for 7-day and 30-day plans,
 * styled for the app's plan type, with each tap reported to the listener as 7 or 30.
 * NewPlanFragment shows or hides the whole container through show and hide.
 */
package com.solvilix.community.plan;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.solvilix.community.R;
import com.solvilix.community.model.AppPlanInfo;

public class PlanPeriodSelector implements View.OnClickListener {

    private View rootView;
    private PlanCategoryView period7View;
    private PlanCategoryView period30View;

    private PlanPeriodListener listener;

    public PlanPeriodSelector(Activity activity, View root) {
        this.rootView = root;
        period7View = (PlanCategoryView) root.findViewById(R.id.plan_period_7);
        period30View = (PlanCategoryView) root.findViewById(R.id.plan_period_30);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // DENSITY_HIGH is 240 dpi, so screens at 240 or below shrink both cards to 0.85, while
        // higher densities such as 320 keep full size.
        if (displayMetrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            period30View.setScaled(0.85f);
            period7View.setScaled(0.85f);
        }
        AppPlanInfo appPlanInfo = PlanUtils.getAppPlanInfo(activity);
        period7View.setPlanType(appPlanInfo.planType);
        period30View.setPlanType(appPlanInfo.planType);
        period7View.setOnClickListener(this);
        period30View.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.plan_period_7) {
            // Taps that arrive before setListener is called are dropped.
            if (listener != null) {
                listener.onPeriodSelected(7);
            }
        } else if (v.getId() == R.id.plan_period_30) {
            if (listener != null) {
                listener.onPeriodSelected(30);
            }
        }
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE removes the picker from the layout, not just from sight.
        rootView.setVisibility(View.GONE);
    }

    public void setListener(PlanPeriodListener listener) {
        this.listener = listener;
    }
}
