/*
 * On click, replaces the plan result screen with InsuranceCompensationActivity for the same
 * planId, finishing the result activity so back does not return to it.
 */
package com.solvilix.community.insurance;

import android.content.Intent;
import android.view.View;

import com.solvilix.community.insurance.compensation.InsuranceCompensationActivity;

class InsurancePlanResultListener implements View.OnClickListener {
    final InsurancePlanResultActivity activity;

    InsurancePlanResultListener(InsurancePlanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = InsuranceCompensationActivity.newIntent(activity, activity.planId);
        activity.startActivity(intent);
        activity.finish();
    }
}
