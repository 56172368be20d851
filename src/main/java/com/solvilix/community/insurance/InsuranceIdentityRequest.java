/*
 * Routes the user after their identity status is fetched from InsuranceDetailActivity. A status of
 * 2 opens InsuranceListActivity, and any other status opens InsuranceAuthenticationActivity with
 * the status model. In both cases the detail screen finishes.
 */
package com.solvilix.community.insurance;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.solvilix.community.model.IdentityStatus;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class InsuranceIdentityRequest extends ModelCallback<IdentityStatus> {
    final InsuranceDetailActivity activity;

    InsuranceIdentityRequest(InsuranceDetailActivity activity, Class<IdentityStatus> type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, IdentityStatus data) {
        activity.dismissProgress();
        Intent intent;
        // For example, status 1, the value AuthenticationSubmitRequest sets after a submission,
        // still leads to the authentication screen.
        if (data.status != 2) {
            intent = InsuranceAuthenticationActivity.newIntent(activity, data);
        } else {
            intent = new Intent(activity, InsuranceListActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onApiError(ApiException exception, JsonElement raw) {
        if (!activity.handleError(exception)) {
            activity.showToast(exception.getMessage());
        }
    }
}
