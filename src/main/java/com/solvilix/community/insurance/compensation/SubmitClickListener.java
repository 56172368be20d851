/*
 * Forwards submit-button clicks to the activity's current ReadyListener, read at click time;
 * clicks made before a listener is set are ignored.
 */
package com.solvilix.community.insurance.compensation;

import android.view.View;

class SubmitClickListener implements View.OnClickListener  {

    final InsuranceCompensationActivity activity;

    SubmitClickListener(InsuranceCompensationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.submitListener != null) {
            activity.submitListener.onReady();
        }
    }

}
