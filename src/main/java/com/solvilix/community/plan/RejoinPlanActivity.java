/*
 * Screen for joining a plan again. It lists the user's past plans as record rows and shows one of
 * two period selectors, chosen by the app's plan type. The caller passes both lists through
 * createIntent as JSON extras, which onCreate parses back. When a selector reports a period, the
 * first PlanInfo with that period is copied into a JoinPlanInfo and the confirmation screen
 * starts. The activity stays registered with EventBusHelper from onCreate to onDestroy and
 * finishes itself when a buy-success PlanEvent arrives.
 */
package com.solvilix.community.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.event.PlanEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.JoinPlanInfo;
import com.solvilix.community.model.PlanInfo;
import com.solvilix.community.model.UserPlan;
import com.solvilix.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 重新加入计划页面, 上方列出历史计划记录
 */
public class RejoinPlanActivity extends CommunityActivity implements PlanPeriodListener{

    private List<UserPlan> userPlans = new ArrayList<UserPlan>();
    private List<PlanInfo> planInfos = new ArrayList<PlanInfo>();

    private PlanPeriodSelector normalPlanSection;
    private SentencePlanSelector sentencePlanSection;
    private LinearLayout recordsBar;

    /**
     * Both lists are serialized with Model.toJson under the same keys that onCreate reads back.
     */
    public static Intent createIntent(Context context, List<UserPlan> userPlans, List<PlanInfo> planInfos) {
        Intent intent = new Intent(context, RejoinPlanActivity.class);
        intent.putExtra("user_plan", Model.toJson(userPlans));
        intent.putExtra("plan_info", Model.toJson(planInfos));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_rejoin_plan);
        getSupportActionBar().setTitle(PlanUtils.getAppPlanInfo(this).title);

        String userPlansString = getIntent().getStringExtra("user_plan");
        // A blank or absent extra leaves its list empty, so no records are shown or no period can
        // match.
        if (!StringUtils.isBlank(userPlansString)) {
            userPlans.addAll(Model.fromJsonToList(userPlansString, UserPlan.class));
        }

        String planInfosString = getIntent().getStringExtra("plan_info");
        if (!StringUtils.isBlank(planInfosString)) {
            planInfos.addAll(Model.fromJsonToList(planInfosString, PlanInfo.class));
        }

        recordsBar = (LinearLayout) findViewById(R.id.container_records_bar);

        View normalPlanRoot = findViewById(R.id.container_normal_plan);
        normalPlanSection = new PlanPeriodSelector(this, normalPlanRoot);
        normalPlanSection.setListener(this);

        View sentencePlanRoot = findViewById(R.id.container_sentence_plan);
        sentencePlanSection = new SentencePlanSelector(this, sentencePlanRoot);
        sentencePlanSection.setListener(this);

        // Plan type 1 shows only the sentence selector; any other type shows the normal one.
        if (PlanUtils.getAppPlanInfo(this).planType == 1) {
            normalPlanSection.hide();
            sentencePlanSection.show();
        } else {
            normalPlanSection.show();
            sentencePlanSection.hide();
        }

        addPlanRecords();
        // Registration is undone in onDestroy; while registered, onEventMainThread below handles
        // PlanEvent posts.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    private void addPlanRecords() {
        for (UserPlan plan : userPlans) {
            // Each row is inflated without a parent and appended to the records bar in the order
            // of userPlans.
            View itemView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.biz_item_plan_record, null);
            TextView joinedDateText = (TextView) itemView.findViewById(R.id.joined_date);
            TextView expiredDateText = (TextView) itemView.findViewById(R.id.expired_date);
            ImageView statsImgView = (ImageView) itemView.findViewById(R.id.stats);

            joinedDateText.setText(PlanUtils.formatDate(plan.dateJoined));
            expiredDateText.setText(PlanUtils.formatDate(plan.dateExpired));

            // A plan that is neither finished nor failed keeps the layout's default icon.
            if (plan.isFinished()) {
                statsImgView.setImageResource(R.drawable.biz_icon_plan_succeed);
            } else if (plan.isFailed()) {
                statsImgView.setImageResource(R.drawable.biz_icon_plan_failured);
            }

            recordsBar.addView(itemView);
        }
    }

    @Override
    public void onPeriodSelected(int period) {
        // Only the first info with a matching period is used, and with no match nothing starts.
        // For example, period 30 picks the first PlanInfo whose period is 30.
        for (PlanInfo info : planInfos) {
            if (info.period == period) {
                JoinPlanInfo joinPlanInfo = new JoinPlanInfo();
                joinPlanInfo.id = info.id;
                joinPlanInfo.period = period;
                joinPlanInfo.coins = info.coins;
                joinPlanInfo.price = info.price;
                startActivity(JoinPlanConfirmActivity.newIntent(this, joinPlanInfo));
                break;
            }
        }
    }

    public void onEventMainThread(PlanEvent event){
        // Other event types are ignored.
        if (event.getPlanType() == PlanEvent.PLAN_TYPE_BUY_SUCCESS) {
            finish();
        }
    }
}
