/*
 * First step of loading the page: it takes the user's insurance, keeps its first plan on the
 * presenter, and then requests identity status, whose handler renders the page.
 */
package com.solvilix.community.insurance.plan.presenter;

import com.google.gson.JsonElement;
import com.solvilix.community.insurance.NetworkErrorHelper;
import com.solvilix.community.model.UserInsurance;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class InsuranceHandler extends ModelCallback<UserInsurance> {

    final InsurancePlanPresenterImpl presenter;

    InsuranceHandler(InsurancePlanPresenterImpl presenter, Class<UserInsurance> type) {
        super(type);
        this.presenter = presenter;
    }

    @Override
    public void onModel(int statusCode, UserInsurance userInsurance) {
        // Null data, null plans or an empty list all return silently: no plan is set, no identity
        // request is made, and the retry host is left as it was.
        if (userInsurance == null || userInsurance.plans == null || userInsurance.plans.isEmpty()) {
            return;
        }
        // Only the first plan is kept; any further plans in the response are ignored.
        presenter.plan = userInsurance.plans.get(0);
        // Runs after plan is set because IdentityStatusHandler renders presenter.plan when the
        // status arrives.
        presenter.loadIdentityStatus();
    }

    @Override
    public void onApiError(ApiException e, JsonElement error) {
        // Unlike the save and update handlers, a failure here switches the retry host to its retry
        // state.
        if (presenter.retryHost != null) {
            presenter.retryHost.showRetry();
        }
        if (!NetworkErrorHelper.handleRequestError(e)) {
            NetworkErrorHelper.showToast(e.getMessage());
        }
    }
}
