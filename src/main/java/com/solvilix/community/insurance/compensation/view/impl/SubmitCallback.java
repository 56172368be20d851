/*
 * Handles the reply to a submission sent without images by uploadImagesAndSubmit. On success it
 * dismisses the progress view and moves the screen to status 34, where input and submit are
 * disabled.
 */
package com.solvilix.community.insurance.compensation.view.impl;

import com.google.gson.JsonElement;
import com.solvilix.community.insurance.NetworkErrorHelper;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class SubmitCallback extends JsonResponseHandler {

    final CompensationPresenter presenter;

    SubmitCallback(CompensationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        presenter.progressView.dismiss();
        presenter.showStatus(34);
        NetworkErrorHelper.showToast("提交成功");
    }

    @Override
    public void onApiError(ApiException error, JsonElement data) {
        // The status is not changed on error, so the form stays as it was for another attempt.
        presenter.progressView.dismiss();
        if (!NetworkErrorHelper.handleRequestError(error)) {
            NetworkErrorHelper.showToast(error.getMessage());
        }
    }
}
