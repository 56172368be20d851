/*
 * Receives the answer of InsuranceStatusChecker.checkInsurance for MineFragment and dismisses the
 * fragment's progress dialog. It then opens the insurance list when the user has insurance, or the
 * introduction screen when not or when the check fails. Both callbacks do nothing once the
 * fragment is no longer added.
 */
package com.solvilix.community.profile.fragment;

import android.content.Intent;

import com.solvilix.community.insurance.InsuranceIntroductionActivity;
import com.solvilix.community.insurance.InsuranceListActivity;
import com.solvilix.community.insurance.InsuranceStatusChecker;

class InsuranceCallback implements InsuranceStatusChecker.InsuranceStatusCallback {

    final MineFragment fragment;

    InsuranceCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean hasInsurance) {
        // When isAdded() is false, everything is skipped, including dismissing the progress dialog.
        if (fragment.isAdded()) {
            fragment.dismissProgress();
            Intent intent;
            if (hasInsurance) {
                intent = new Intent(fragment.getActivity(), InsuranceListActivity.class);
            } else {
                intent = new Intent(fragment.getActivity(), InsuranceIntroductionActivity.class);
            }
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onError() {
        // An error is treated like having no insurance and leads to the introduction screen.
        if (fragment.isAdded()) {
            fragment.dismissProgress();
            fragment.startActivity(new Intent(fragment.getActivity(), InsuranceIntroductionActivity.class));
        }
    }

}
