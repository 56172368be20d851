/*
 * Opens InsurancePlanActivity for the tapped plan, passing the plan id taken from the activity's
 * userInsurance plans at the clicked position. Nothing happens until that model and its plan list
 * have been loaded.
 */
package com.solvilix.community.insurance;

import android.view.View;
import android.widget.AdapterView;

import com.solvilix.community.insurance.plan.InsurancePlanActivity;
import com.solvilix.community.model.UserInsurance;

class InsuranceListItemClickListener implements AdapterView.OnItemClickListener {
    final InsuranceListActivity activity;

    InsuranceListItemClickListener(InsuranceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.userInsurance != null && activity.userInsurance.plans != null) {
            UserInsurance.UserInsurancePlan plan = activity.userInsurance.plans.get(position);
            activity.startActivity(InsurancePlanActivity.newIntent(activity, plan.id));
        }
    }
}
