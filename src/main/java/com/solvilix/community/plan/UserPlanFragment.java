/*
 * Shows the user's current plan and their past plan records. In the list from getUserPlanList,
 * index 0 is the current plan. refreshCurrentPlan hides all three state cards and then binds only
 * the one matching that plan's state: failed, finished or in process. refreshRecords rebuilds the
 * history rows from index 1 onward. Both run from onContentVisible. Views are looked up in
 * onCreateView, and onActivityCreated calls refreshView once.
 */
package com.solvilix.community.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.AppPlanInfo;
import com.solvilix.community.model.UserPlan;

import java.util.List;

public class UserPlanFragment extends PlanFragmentBase {

    private PlanCalendarCard processView;
    private PlanResultCard successView;
    private PlanAddButtonHolder failureView;

    private TextView titleText;

    private LinearLayout recordsBar;
    private LinearLayout recordsList;
    private LinearLayout emptyRecordsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.biz_fragment_user_plan, null);

        titleText = (TextView) root.findViewById(R.id.plan_title);

        // Each card wraps its own container in the layout, so a state change only chooses which
        // wrapper to bind.
        processView = new PlanCalendarCard(getActivity(), root.findViewById(R.id.container_userplan_process));
        successView = new PlanResultCard(getActivity(), root.findViewById(R.id.container_userplan_success));
        failureView = new PlanAddButtonHolder(getActivity(), root.findViewById(R.id.container_userplan_failure));

        recordsBar = (LinearLayout) root.findViewById(R.id.container_records_bar);
        recordsList = (LinearLayout) root.findViewById(R.id.container_records_list);
        emptyRecordsView = (LinearLayout) root.findViewById(R.id.container_empty_records);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 默认刷新一遍视图
        refreshView();
    }

    @Override
    protected void onContentVisible() {

        refreshCurrentPlan();

        refreshRecords();
    }

    private void refreshCurrentPlan() {

        // All cards are hidden first, so with an empty list none shows and otherwise at most one
        // is bound.
        failureView.hide();
        successView.hide();
        processView.hide();

        if (getUserPlanList().isEmpty()) {
            return;
        }

        UserPlan currentPlan = getUserPlanList().get(0);
        AppPlanInfo appPlanInfo = PlanUtils.getAppPlanInfo(getActivity());

        // For example, a 30-day period gives "30天 " followed by the app plan title.
        titleText.setText(String.format("%d天 %s", currentPlan.plan.period, appPlanInfo.title));

        // Failed is checked before finished; a plan matching none of the three states leaves every
        // card hidden.
        if (currentPlan.isFailed()) {
            failureView.bindPlan(currentPlan);
        } else if (currentPlan.isFinished()) {
            successView.bind(currentPlan);
        } else if (currentPlan.isInProcess()) {
            processView.bindPlan(currentPlan);
        }
    }

    private void refreshRecords() {

        List<UserPlan> userPlanList = getUserPlanList();

        // 已经呈现在页面上, 不需要再显示历史计划入口
        if (userPlanList.size() == 1) {
            recordsBar.setVisibility(View.GONE);
            UserPlan currentPlan = getUserPlanList().get(0);
            // With one finished or failed plan the empty-records view is shown; an in-process plan
            // leaves its visibility untouched.
            if (currentPlan.isFailed() || currentPlan.isFinished()) {
                emptyRecordsView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyRecordsView.setVisibility(View.GONE);
            recordsBar.setVisibility(View.VISIBLE);

            // Rows are cleared first so that repeated visibility callbacks do not duplicate them.
            recordsList.removeAllViews();

            // index 0 is displayed on current view
            for (int index = 1; index < userPlanList.size(); ++index) {
                UserPlan userPlan = userPlanList.get(index);
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.biz_item_plan_record, null);
                TextView joinedDateText = (TextView) itemView.findViewById(R.id.joined_date);
                TextView expiredDateText = (TextView) itemView.findViewById(R.id.expired_date);
                ImageView statsImageView = (ImageView) itemView.findViewById(R.id.stats);

                joinedDateText.setText(PlanUtils.formatDate(userPlan.dateJoined));
                expiredDateText.setText(PlanUtils.formatDate(userPlan.dateExpired));

                // A plan that is neither finished nor failed keeps the layout's default icon.
                if (userPlan.isFinished()) {
                    statsImageView.setImageResource(R.drawable.biz_icon_plan_succeed);
                } else if (userPlan.isFailed()) {
                    statsImageView.setImageResource(R.drawable.biz_icon_plan_failured);
                }

                recordsList.addView(itemView);
            }
        }
    }

}
