/*
 * Handles the FAQ list response for FaqFragment. A non-empty list replaces the fragment's faqs and
 * shows them. A null or empty list keeps the earlier entries and only hides the loading indicator.
 * On an API error it shows the failure indicator, whose retry reloads, and toasts the message when
 * handleError returns false.
 */
package com.solvilix.community.feedback;

import com.google.gson.JsonElement;
import com.solvilix.community.model.FAQDetail;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class FaqListCallback extends ModelCallback<FAQDetail> {

    final FaqFragment fragment;

    FaqListCallback(FaqFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, List<FAQDetail> data) {
        // Responses that arrive after the fragment has detached are ignored, so no views are
        // touched.
        if (fragment.isActivityAttached()) {
            if (data != null && !data.isEmpty()) {
                fragment.faqs.clear();
                fragment.faqs.addAll(data);
                fragment.showFaqList();
            }
            fragment.hideLoading();
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement content) {
        if (fragment.isActivityAttached()) {
            fragment.showError();
            if (!fragment.handleError(error)) {
                fragment.showToast(error.getMessage());
            }
        }
    }
}
