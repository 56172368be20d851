/*
 * Opens the insurance policy page in the app's own web page activity when the policy link on the
 * exam detail screen is tapped. The address is fixed in the code.
 */
package com.solvilix.community.insurance;

import android.content.Intent;
import android.view.View;

import com.solvilix.community.activity.SolvilixWebPageActivity;

class PolicyLinkClickListener implements View.OnClickListener {
    final InsuranceDetailActivity activity;

    PolicyLinkClickListener(InsuranceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String urlPolicy="http://www.app-host.example/insurance/policy/";
        Intent intent = SolvilixWebPageActivity.createIntent(activity, urlPolicy);
        activity.startActivity(intent);
    }
}
