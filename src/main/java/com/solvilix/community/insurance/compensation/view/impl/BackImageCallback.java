/*
 * Receives the transcript compression result and clears backImageUploading. It stores the bytes on
 * success and calls submitForm, which sends only once the ticket task is done too.
 */
package com.solvilix.community.insurance.compensation.view.impl;

class BackImageCallback implements CompensationPresenter.ImageCallback {

    final CompensationPresenter presenter;

    BackImageCallback(CompensationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onImageReady(byte[] data) {
        presenter.backImageUploading = false;
        presenter.backImageData = data;
        presenter.submitForm();
    }

    @Override
    public void onImageFailed() {
        presenter.backImageUploading = false;
        presenter.submitForm();
    }
}
