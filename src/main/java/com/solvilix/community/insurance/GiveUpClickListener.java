/*
 * On click, starts giving up the activity's plan only when the confirmation input equals the fixed
 * phrase; otherwise it shows a prompt toast and leaves the plan as it is.
 */
package com.solvilix.community.insurance;

import android.view.View;

import org.apache.commons.lang.StringUtils;

class GiveUpClickListener implements View.OnClickListener {

    final InsurancePlanGaveUpActivity activity;

    GiveUpClickListener(InsurancePlanGaveUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // StringUtils.equals is exact and case-sensitive, so surrounding whitespace in the input
        // makes the check fail.
        if (StringUtils.equals(activity.confirmInput.getText().toString(), "我要放弃")) {
            activity.giveUp(activity.planId);
        } else {
            activity.showToast("请在输入框中填写“我要放弃”后，才可以确认放弃");
        }
    }

}
