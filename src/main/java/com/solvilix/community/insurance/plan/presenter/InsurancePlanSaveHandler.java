/*
 * Callback for saving a new plan. It ends the loading indicator in both outcomes; on success it
 * selects, stores and renders the plan the server returned, and on failure it shows a toast unless
 * NetworkErrorHelper has already handled the error.
 */
package com.solvilix.community.insurance.plan.presenter;

import com.google.gson.JsonElement;
import com.solvilix.community.insurance.NetworkErrorHelper;
import com.solvilix.community.model.UserInsurance;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class InsurancePlanSaveHandler extends ModelCallback<UserInsurance.UserInsurancePlan> {

    final InsurancePlanPresenterImpl presenter;

    InsurancePlanSaveHandler(InsurancePlanPresenterImpl presenter,
            Class<UserInsurance.UserInsurancePlan> type) {
        super(type);
        this.presenter = presenter;
    }

    @Override
    public void onModel(int statusCode, UserInsurance.UserInsurancePlan userInsurancePlan) {
        // Loading is hidden before the planView check, so the indicator ends even when the view is
        // gone.
        presenter.hideLoading();
        // Without a planView the returned plan is dropped and presenter.plan keeps its old value.
        if (presenter.planView != null) {
            presenter.planView.selectPlan(userInsurancePlan);
            // The server's copy replaces presenter.plan before renderPlan reads it.
            presenter.plan = userInsurancePlan;
            presenter.renderPlan(presenter.plan);
        }
    }

    @Override
    public void onApiError(ApiException e, JsonElement error) {
        presenter.hideLoading();
        if (!NetworkErrorHelper.handleRequestError(e)) {
            NetworkErrorHelper.showToast(e.getMessage());
        }
    }
}
