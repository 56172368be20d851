/*
 * Drives the plan-progress card. bindPlan wraps a UserPlan in a PlanModel and fills the check-in
 * arc, the counts, the start and end dates, the month header and the PlanCalendarView, then makes
 * the card visible. The left and right arrows move the calendar view and planModel.planCalendar
 * together one month at a time, so the header and arrow visibility follow planCalendar. Arrow taps
 * do nothing until bindPlan has run, and the exit link only posts a sticky exit PlanEvent.
 */
package com.solvilix.community.plan;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.event.PlanEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.AppPlanInfo;
import com.solvilix.community.model.PlanModel;
import com.solvilix.community.model.UserPlan;

import java.util.Calendar;

public class PlanCalendarCard implements View.OnClickListener {

    private Activity activity;
    private View rootView;
    private PlanCalendarView calendarView;
    private TextView yearView;
    private TextView monthView;
    private ImageView rightArrow;
    private ImageView leftArrow;
    private PlanCheckinArcView arcView;
    private TextView checkedDaysView;
    private TextView uncheckedDaysView;
    private TextView startTimeView;
    private TextView endTimeView;
    private PlanModel planModel;
    private TextView exitView;
    private TextView awardInfoView;

    /**
     * Looks up each child view once and routes the exit link and both arrows to onClick.
     */
    public PlanCalendarCard(Activity activity, View root) {
        this.activity = activity;
        rootView = root;
        endTimeView = (TextView) root.findViewById(R.id.end_process_time);
        startTimeView = (TextView) root.findViewById(R.id.start_process_time);
        calendarView = (PlanCalendarView) root.findViewById(R.id.calendar);
        yearView = (TextView) root.findViewById(R.id.plan_year);
        monthView = (TextView) root.findViewById(R.id.plan_month);
        leftArrow = (ImageView) root.findViewById(R.id.arrow_left);
        rightArrow = (ImageView) root.findViewById(R.id.arrow_right);
        arcView = (PlanCheckinArcView) root.findViewById(R.id.arc_view);
        checkedDaysView = (TextView) root.findViewById(R.id.checked_days);
        uncheckedDaysView = (TextView) root.findViewById(R.id.unchecked_days);
        exitView = (TextView) root.findViewById(R.id.plan_exit);
        awardInfoView = (TextView) root.findViewById(R.id.plan_award_info);
        exitView.setOnClickListener(this);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
    }

    /**
     * Dispatches by view id; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.arrow_right) {
            showNextMonth();
        } else if (v.getId() == R.id.arrow_left) {
            showPrevMonth();
        } else if (v.getId() == R.id.plan_exit) {
            exitPlan();
        }
    }

    private void showNextMonth() {
        if (planModel != null) {
            // 切换到下个月
            calendarView.showNextMonth();
            Calendar planCalendar = planModel.planCalendar;
            // Moves the model's calendar in step with calendarView so that both show the same
            // month.
            planCalendar.add(Calendar.MONTH, 1);
            // 过期日期所在月份则只显示左箭头
            if (planModel.getExpiredMonth() <= planCalendar.get(Calendar.MONTH)) {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.INVISIBLE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }
            // 更新月份信息
            yearView.setText(String.valueOf(planCalendar.get(Calendar.YEAR)));
            // Calendar months are 0-based, so 1 is added for display: MONTH 0 is shown as 1.
            monthView.setText(String.valueOf(planCalendar.get(Calendar.MONTH) + 1));
        }
    }

    private void showPrevMonth() {
        if (planModel != null) {
            // 切换到上个月
            calendarView.showPrevMonth();
            Calendar planCalendar = planModel.planCalendar;
            planCalendar.add(Calendar.MONTH, -1);
            // 如果是开始月份，则只显示右箭头
            if (planModel.getJoinYear() * 12 + planModel.getJoinMonth()
                    >= planCalendar.get(Calendar.YEAR) * 12 + planCalendar.get(Calendar.MONTH)) {
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }
            // 更新月份信息
            yearView.setText(String.valueOf(planCalendar.get(Calendar.YEAR)));
            monthView.setText(String.valueOf(planCalendar.get(Calendar.MONTH) + 1));
        }
    }

    private void exitPlan() {
        EventBusHelper.postSticky(new PlanEvent(PlanEvent.PLAN_TYPE_EXIT));
    }

    public void bindPlan(UserPlan userPlan) {
        if (isActivityAlive()) {
            // Replaces any earlier model, so later arrow steps work on the new model's
            // planCalendar.
            planModel = new PlanModel(userPlan);
            // 设置进度的圆环View
            arcView.setAllDays(userPlan.plan.period);
            arcView.setCheckedDays(userPlan.validDays);
            // 设置已打卡和未打卡的数字
            checkedDaysView.setText(String.valueOf(userPlan.validDays));
            // Days still to check in: a 30-day plan with 12 valid days shows 18.
            uncheckedDaysView.setText(String.valueOf(userPlan.plan.period - userPlan.validDays));
            startTimeView.setText(PlanUtils.formatDate(userPlan.dateJoined));
            endTimeView.setText(PlanUtils.formatDate(userPlan.dateExpired));
            yearView.setText(String.valueOf(planModel.getPlanYear()));
            monthView.setText(String.valueOf(planModel.getPlanMonth() + 1));
            // 设置日历View
            calendarView.setMonthDisplayHelper(new MonthDisplayHelper(planModel.getPlanYear(),
                    planModel.getPlanMonth(), planModel.getFirstDayOfWeek()));
            calendarView.setJoinDate(planModel.getJoinYear(),
                    planModel.getJoinMonth(), planModel.getJoinDayOfMonth());
            calendarView.setCheckinStatsMap(planModel.checkinStatsMap);
            // 根据箭头状态显示左右箭头
            switch (planModel.arrowStats) {
                case 0:
                    leftArrow.setVisibility(View.INVISIBLE);
                    rightArrow.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    leftArrow.setVisibility(View.VISIBLE);
                    rightArrow.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    leftArrow.setVisibility(View.INVISIBLE);
                    rightArrow.setVisibility(View.INVISIBLE);
                    break;
            }
            // 解析奖励信息文案
            AppPlanInfo appPlanInfo = PlanUtils.getAppPlanInfo(getActivity());
            // The resource string takes the app plan name and the plan's coin amount as format
            // arguments, and the result is parsed as HTML.
            String rawText = getActivity().getString(R.string.biz_text_plan_award_info);
            String displayText = String.format(rawText, appPlanInfo.name, userPlan.plan.coins);
            awardInfoView.setText(Html.fromHtml(displayText));
            // The card is shown only after every view is filled; a finishing or missing activity
            // leaves the card as it was.
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (rootView != null) {
            // Set to GONE, so the hidden card takes no space in the layout.
            rootView.setVisibility(View.GONE);
        }
    }

    private boolean isActivityAlive() {
        // False when there is no activity or it is finishing, which makes bindPlan skip all
        // binding.
        return activity != null && !activity.isFinishing();
    }

    private Activity getActivity() {
        return activity;
    }
}
