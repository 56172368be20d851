/*
 * Receives the ticket compression result and clears frontImageUploading. It stores the bytes on
 * success and calls submitForm, which sends only once the transcript task is done too.
 */
package com.solvilix.community.insurance.compensation.view.impl;

class FrontImageCallback implements CompensationPresenter.ImageCallback {

    final CompensationPresenter presenter;

    FrontImageCallback(CompensationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onImageReady(byte[] data) {
        presenter.frontImageUploading = false;
        presenter.frontImageData = data;
        presenter.submitForm();
    }

    @Override
    public void onImageFailed() {
        presenter.frontImageUploading = false;
        presenter.submitForm();
    }
}
