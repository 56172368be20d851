package com.solvilix.community.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.UserInsurance;
import com.solvilix.model.Model;

/**
 * The exam result of a plan that did not pass; its button opens the compensation claim.
 */
public class InsurancePlanResultActivity extends CommunityActivity {

    private static final String EXTRA_PLAN = "insurance_plan";

    /**
     * The plan itself, which InsurancePlanResultListener hands to the compensation screen.
     */
    UserInsurance.UserInsurancePlan planId;

    /**
     * The plan travels as JSON and is parsed back in onCreate.
     */
    public static Intent newIntent(Context context, UserInsurance.UserInsurancePlan plan) {
        Intent intent = new Intent(context, InsurancePlanResultActivity.class);
        intent.putExtra(EXTRA_PLAN, Model.toJson(plan));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_plan_result);
        planId = Model.fromJson(getIntent().getStringExtra(EXTRA_PLAN), UserInsurance.UserInsurancePlan.class);
        if (planId == null || planId.exam == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.insurance_plan_result_name)).setText(planId.exam.name + "考试保险");
        ((TextView) findViewById(R.id.insurance_plan_result_grade)).setText("考试成绩：" + planId.grade);
        findViewById(R.id.insurance_plan_result_compensation).setOnClickListener(new InsurancePlanResultListener(this));
    }
}
