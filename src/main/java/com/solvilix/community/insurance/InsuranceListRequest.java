/*
 * Receives the user's insurance data for InsuranceListActivity. On success it shows the content
 * and stores the model. Only when both the adapter and the plan list exist does it also store the
 * plans and hand them to the adapter.
 */
package com.solvilix.community.insurance;

import com.google.gson.JsonElement;
import com.solvilix.community.model.UserInsurance;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class InsuranceListRequest extends ModelCallback<UserInsurance> {
    final InsuranceListActivity activity;

    InsuranceListRequest(InsuranceListActivity activity, Class<UserInsurance> type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, UserInsurance data) {
        activity.showContent();
        // The model is stored even when its plan list is null, in which case the adapter keeps the
        // plans it had.
        activity.userInsurance = data;
        if (activity.adapter != null && data.plans != null) {
            activity.plans = data.plans;
            activity.adapter.setPlans(data.plans);
        }
    }

    @Override
    public void onApiError(ApiException exception, JsonElement raw) {
        activity.showLoadFailure();
        if (!activity.handleError(exception)) {
            activity.showToast(exception.getMessage());
        }
    }
}
