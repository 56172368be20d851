/*
 * Starts InsuranceCategoryActivity when the introduction screen's control is clicked. The
 * introduction activity is not finished, so back returns to it.
 */
package com.solvilix.community.insurance;

import android.content.Intent;
import android.view.View;

class IntroductionCategoryClickListener implements View.OnClickListener {

    final InsuranceIntroductionActivity activity;

    IntroductionCategoryClickListener(InsuranceIntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InsuranceCategoryActivity.class);
        activity.startActivity(intent);
    }
}
