/*
 * Processes the saved compensation entries of a plan. It indexes them by name on the presenter and
 * pulls out the academic type, ticket and transcript values. It then either loads academic types
 * first or fills the form at once.
 */
package com.solvilix.community.insurance.compensation.view.impl;

import com.google.gson.JsonElement;
import com.solvilix.community.insurance.NetworkErrorHelper;
import com.solvilix.community.model.InsuranceCompensation;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

import org.apache.commons.lang.StringUtils;

class CompensationListCallback extends ModelCallback<InsuranceCompensation> {

    final CompensationPresenter presenter;

    CompensationListCallback(CompensationPresenter presenter, Class<InsuranceCompensation> classOfT) {
        super(classOfT);
        this.presenter = presenter;
    }

    @Override
    public void onSuccessList(int statusCode, List<InsuranceCompensation> models) {
        // Resets the indicator that loadCompensations put into its loading state.
        presenter.planStateView.reset();
        if (models != null) {
            for (InsuranceCompensation compensation : models) {
                if (compensation != null) {
                    String name = compensation.name;
                    if (!StringUtils.isBlank(name)) {
                        // Duplicate names overwrite each other, so the last entry with a given
                        // name wins.
                        presenter.compensationsByName.put(name, compensation);
                        if (StringUtils.equals(name, "academic_type")) {
                            // A non-numeric or missing value is swallowed and academicType keeps
                            // its previous value, -1 on a first load, so the form is filled
                            // without waiting for type options.
                            try {
                                presenter.academicType = Integer.parseInt(compensation.value.value);
                            } catch (Exception e) {
                                //ignore
                            }
                        } else if (StringUtils.equals(name, "exam_ticket")) {
                            presenter.examTicketValue = compensation.value.value;
                        } else if (StringUtils.equals(name, "transcript")) {
                            presenter.transcriptValue = compensation.value.value;
                        }
                    }
                }
            }
            // With a known type, filling is deferred. For example, type 2 loads degree 2's
            // options, and AcademicTypeCallback sees loadingAcademicTypes and calls fillForm
            // afterwards.
            if (presenter.academicType != -1) {
                presenter.loadingAcademicTypes = true;
                presenter.loadAcademicTypes(presenter.academicType);
            } else {
                presenter.fillForm();
            }
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement data) {
        // On failure the indicator is switched to its success state instead of staying in loading,
        // and the form is left unfilled.
        presenter.planStateView.showSuccess();
        if (!NetworkErrorHelper.handleRequestError(error)) {
            NetworkErrorHelper.showToast(error.getMessage());
        }
    }
}
