/*
 * Handles the result of an upload started from the web page screen's upload handler. On success it
 * closes the progress dialog and the upload panel, confirms with a toast, and reloads the page.
 * Errors are toasted unless handleError consumes them.
 */
package com.solvilix.community.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class WebPageUploadCallback extends JsonResponseHandler {

    final SolvilixWebPageActivity.UploadHandler owner;

    WebPageUploadCallback(SolvilixWebPageActivity.UploadHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        // Both paths skip UI work once the activity is finishing, so a closing screen is left
        // alone.
        if (!owner.activity.isFinishing()) {
            owner.activity.dismissProgress();
            owner.activity.uploadPanel.hide();
            owner.activity.showToast("上传成功");
            // Reloads the activity's current url so the page reflects the upload.
            owner.activity.webView.loadUrl(owner.activity.url);
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement content) {
        if (owner.activity.isFinishing()) {
            return;
        }
        if (!owner.activity.handleError(error)) {
            owner.activity.showToast(error.getMessage());
        }
    }
}
