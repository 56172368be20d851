/*
 * Handles the academic-type list reply for CompensationPresenter. It rebuilds the presenter's
 * academicTypes names and hands them to the form as major options. When the load came from the
 * saved entries, it then runs fillForm.
 */
package com.solvilix.community.insurance.compensation.view.impl;

import com.google.gson.JsonElement;
import com.solvilix.community.insurance.NetworkErrorHelper;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

import java.util.Iterator;

class AcademicTypeCallback extends JsonResponseHandler {

    final CompensationPresenter presenter;

    AcademicTypeCallback(CompensationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        if (presenter.progressView != null) {
            presenter.progressView.dismiss();
        }
        if (data != null) {
            // The payload is an array of pairs and only index 1 of each pair is kept, so
            // [[1,"A"],[2,"B"]] becomes ["A","B"].
            Iterator<JsonElement> iterator = data.getAsJsonArray().iterator();
            presenter.academicTypes.clear();
            while (iterator.hasNext()) {
                JsonElement item = iterator.next();
                presenter.academicTypes.add(item.getAsJsonArray().get(1).getAsString());
            }
            if (presenter.formView != null) {
                presenter.formView.setMajorOptions(presenter.academicTypes);
                // The flag is true only when CompensationListCallback started this load, so saved
                // values are filled in after the options they select from exist.
                if (presenter.loadingAcademicTypes) {
                    presenter.fillForm();
                }
            }
        }
        // Cleared on every outcome, a null payload included, so a later degree change shows the
        // progress view again.
        presenter.loadingAcademicTypes = false;
    }

    @Override
    public void onApiError(ApiException error, JsonElement data) {
        presenter.loadingAcademicTypes = false;
        if (presenter.progressView != null) {
            presenter.progressView.dismiss();
        }
        if (!NetworkErrorHelper.handleRequestError(error)) {
            NetworkErrorHelper.showToast(error.getMessage());
        }
    }
}
