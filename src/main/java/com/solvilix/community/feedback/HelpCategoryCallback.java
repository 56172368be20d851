/*
 * Stores the help categories returned for HelpFragment, builds their views and dismisses the
 * progress shown by loadCategories. Errors are toasted when handleError returns false.
 */
package com.solvilix.community.feedback;

import com.google.gson.JsonElement;
import com.solvilix.community.model.HelpCategory;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class HelpCategoryCallback extends ModelCallback<HelpCategory> {

    final HelpFragment fragment;

    HelpCategoryCallback(HelpFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, List<HelpCategory> categories) {
        if (fragment.isActivityAttached()) {
            // The returned list is stored as is and may be null; renderCategories skips null or
            // empty lists.
            fragment.categories = categories;
            fragment.renderCategories();
            // Progress is dismissed only after rendering, so it covers the time spent building the
            // views.
            fragment.dismissProgress();
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement content) {
        if (!fragment.handleError(error)) {
            fragment.showToast(error.getMessage());
        }
    }
}
