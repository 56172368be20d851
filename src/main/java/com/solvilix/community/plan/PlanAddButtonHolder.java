/*
 * Drives a single item view that holds a plan time-range label and an add-plan button. bindPlan
 * makes the view visible and fills the label with the plan's join and expiry dates, formatted by
 * PlanUtils. hide sets the view to GONE. A click on the button posts a sticky PlanEvent of rejoin
 * type through EventBusHelper, but only while the owning activity is non-null and not finishing.
 */
package com.solvilix.community.plan;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.event.PlanEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.UserPlan;

/**
 * 计划的添加按钮的ui帮助类
 */
public class PlanAddButtonHolder implements View.OnClickListener {
    private Activity activity;
    private View itemView;

    private TextView timeInfoText;
    private Button addPlanButton;

    public PlanAddButtonHolder(Activity activity, View itemView) {
        this.activity = activity;
        this.itemView = itemView;

        timeInfoText = (TextView) itemView.findViewById(R.id.plan_time_info);
        addPlanButton = (Button) itemView.findViewById(R.id.btn_add_plan);
        // The holder itself handles the click, so onClick must keep matching this button's id.
        addPlanButton.setOnClickListener(this);
    }

    public void bindPlan(UserPlan userPlan) {
        // Made visible again here because hide may have set the view to GONE earlier.
        itemView.setVisibility(View.VISIBLE);
        String dateJoined = PlanUtils.formatDate(userPlan.dateJoined);
        String dateExpired = PlanUtils.formatDate(userPlan.dateExpired);
        timeInfoText.setText(String.format("时间：%s - %s", dateJoined, dateExpired));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_plan) {
            // Skips the post when the activity is gone or finishing, so a late click starts no
            // rejoin flow.
            if (isActivityAlive()) {
                EventBusHelper.postSticky(new PlanEvent(PlanEvent.PLAN_TYPE_REJOIN));
            }
        }
    }

    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    private Activity getActivity() {
        return activity;
    }

    public void hide() {
        if (itemView != null) {
            itemView.setVisibility(View.GONE);
        }
    }
}
