/*
 * Opens an insurance screen once the status check answers: the list screen when the user has
 * insurance, the introduction screen when not or on error.
 */
package com.solvilix.community.media;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.community.insurance.InsuranceIntroductionActivity;
import com.solvilix.community.insurance.InsuranceListActivity;
import com.solvilix.community.insurance.InsuranceStatusChecker;

final class InsuranceRouteCallback implements InsuranceStatusChecker.InsuranceStatusCallback {

    final Activity activity;

    InsuranceRouteCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean hasInsurance) {
        // The check completes later, so the activity may have closed in the meantime. Nothing is
        // started from a null or finishing activity.
        if (activity != null && !activity.isFinishing()) {
            if (hasInsurance) {
                activity.startActivity(new Intent(activity, InsuranceListActivity.class));
            } else {
                activity.startActivity(new Intent(activity, InsuranceIntroductionActivity.class));
            }
        }
    }

    @Override
    public void onError() {
        if (activity != null && !activity.isFinishing()) {
            // On error, the introduction screen opens as if the user had no insurance.
            activity.startActivity(new Intent(activity, InsuranceIntroductionActivity.class));
        }
    }
}
