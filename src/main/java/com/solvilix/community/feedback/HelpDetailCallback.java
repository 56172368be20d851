/*
 * Loads an article's HTML, wrapped by HelpDetailActivity.wrapHtml, into the activity's web view,
 * then dismisses progress. Errors are toasted when handleError returns false.
 */
package com.solvilix.community.feedback;

import com.google.gson.JsonElement;
import com.solvilix.community.model.HelpDetail;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class HelpDetailCallback extends ModelCallback<HelpDetail> {

    final HelpDetailActivity activity;

    HelpDetailCallback(HelpDetailActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, HelpDetail detail) {
        // With the asset folder as base URL, relative references in the wrapped HTML resolve to
        // files bundled with the app.
        activity.webView.loadDataWithBaseURL("file:///android_asset/", activity.wrapHtml(detail.content.contentHtml),
                "text/html", "utf-8", null);
        activity.dismissProgress();
    }

    @Override
    public void onApiError(ApiException error, JsonElement content) {
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
