/*
 * Network callback for the identity-status request. On success it stores the status on
 * InsurancePlanPresenterImpl and renders the current plan again; on failure it puts the retry host
 * into its retry state and shows a toast unless NetworkErrorHelper has already handled the error.
 */
package com.solvilix.community.insurance.plan.presenter;

import com.google.gson.JsonElement;
import com.solvilix.community.insurance.NetworkErrorHelper;
import com.solvilix.community.model.IdentityStatus;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

/**
 * 会员身份的接口callback
 */
class IdentityStatusHandler extends ModelCallback<IdentityStatus> {

    final InsurancePlanPresenterImpl presenter;

    IdentityStatusHandler(InsurancePlanPresenterImpl presenter, Class<IdentityStatus> type) {
        super(type);
        this.presenter = presenter;
    }

    @Override
    public void onModel(int statusCode, IdentityStatus data) {
        // retryHost may be null; on success any retry state is cleared before rendering.
        if (presenter.retryHost != null) {
            presenter.retryHost.showSuccess();
        }
        // Stored before renderPlan so the render sees the new status; a null result is stored as
        // it is.
        presenter.identityStatus = data;
        // 取到接口数据后刷新页面
        presenter.renderPlan(presenter.plan);
    }

    @Override
    public void onApiError(ApiException e, JsonElement error) {
        if (presenter.retryHost != null) {
            presenter.retryHost.showRetry();
        }
        // A false result means NetworkErrorHelper did not report the error itself, so the message
        // is shown as a toast.
        if (!NetworkErrorHelper.handleRequestError(e)) {
            NetworkErrorHelper.showToast(e.getMessage());
        }
    }
}
