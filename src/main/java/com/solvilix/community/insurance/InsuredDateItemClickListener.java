/*
 * Opens InsuranceDetailActivity for the exam id held in the clicked view's tag, which must be a
 * boxed Long for the cast to work.
 */
package com.solvilix.community.insurance;

import android.view.View;

class InsuredDateItemClickListener implements View.OnClickListener {
    final InsuredDateActivity activity;

    InsuredDateItemClickListener(InsuredDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long examId = (long) v.getTag();
        activity.startActivity(InsuranceDetailActivity.newIntent(activity, examId));
    }
}
