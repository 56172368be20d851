/*
 * Handles the search response for FaqFragment. It copies the returned results into searchResults,
 * shows them, then dismisses the progress that search started. On an API error it shows a toast
 * with the error message when handleError returns false.
 */
package com.solvilix.community.feedback;

import com.google.gson.JsonElement;
import com.solvilix.community.model.FAQSearchResult;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class FaqSearchCallback extends ModelCallback<FAQSearchResult> {

    final FaqFragment fragment;

    FaqSearchCallback(FaqFragment fragment, Class clazz) {
        super(clazz);
        this.fragment =fragment;
    }

    @Override
    public void onSuccess(int statusCode, FAQSearchResult result) {
        if (fragment.isActivityAttached()) {
            // A null result or null objects list keeps the previous results, which are then shown
            // again.
            if (result != null && result.objects != null) {
                fragment.searchResults.clear();
                fragment.searchResults.addAll(result.objects);
            }
            fragment.showSearchResults();
            fragment.dismissProgress();
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement content) {
        // Nothing happens once the fragment has detached.
        if (fragment.isActivityAttached() && !fragment.handleError(error)) {
            fragment.showToast(error.getMessage());
        }
    }
}
