/*
 * Validates the form when the main view reports it is ready, and if nothing required is missing it
 * calls uploadImagesAndSubmit. Checks run in a fixed order and stop at the first missing field.
 * That field gets its own call on formView plus a toast.
 */
package com.solvilix.community.insurance.compensation.view.impl;

import com.solvilix.community.insurance.NetworkErrorHelper;
import com.solvilix.community.insurance.compensation.view2.CompensationPresenter.ReadyListener;

import org.apache.commons.lang.StringUtils;

class FormSubmitHandler implements ReadyListener {

    final CompensationPresenter presenter;

    FormSubmitHandler(CompensationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady() {
        // School, degree and major are checked only for category 9, and a value of 0 or less
        // counts as not chosen.
        if (presenter.plan.exam.categoryId == 9) {
            if (presenter.formView.getSchoolId() <= 0) {
                presenter.formView.clearSchoolError();
                NetworkErrorHelper.showToast("输入完整信息");
                return;
            }
            if (presenter.formView.getDegreeType() <= 0) {
                presenter.formView.clearDegreeError();
                NetworkErrorHelper.showToast("输入完整信息");
                return;
            }
            if (presenter.formView.getMajor() <= 0) {
                presenter.formView.clearMajorError();
                NetworkErrorHelper.showToast("输入完整信息");
                return;
            }
        }
        // Each image check passes if an image was picked now or the saved entries already hold a
        // non-blank value. For example, a saved ticket with no new pick passes, so a resubmission
        // need not pick images again.
        if (StringUtils.isBlank(presenter.formView.getExamNumber())) {
            presenter.formView.clearExamNumberError();
            NetworkErrorHelper.showToast("输入完整信息");
        } else if (StringUtils.isBlank(presenter.formView.getPhoneNumber())) {
            presenter.formView.clearPhoneError();
            NetworkErrorHelper.showToast("输入完整信息");
        } else if (StringUtils.isBlank(presenter.formView.getAlipayAccount())) {
            presenter.formView.clearAlipayError();
            NetworkErrorHelper.showToast("输入完整信息");
        } else if (presenter.formView.getTicketImageUri() == null && StringUtils.isBlank(presenter.examTicketValue)) {
            presenter.formView.showTicketWarning();
            NetworkErrorHelper.showToast("输入完整信息");
        } else if (presenter.formView.getTranscriptImageUri() == null && StringUtils.isBlank(presenter.transcriptValue)) {
            presenter.formView.showTranscriptWarning();
            NetworkErrorHelper.showToast("输入完整信息");
        } else {
            presenter.uploadImagesAndSubmit();
        }
    }
}
