/*
 * Receives the exam category list for InsuranceCategoryActivity. On success it shows the content,
 * replaces the activity's categories with the new data and hands that list to the adapter. On an
 * API error it shows the load-failure state.
 */
package com.solvilix.community.insurance;

import com.google.gson.JsonElement;
import com.solvilix.community.model.ExamCategory;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class InsuranceCategoryRequest extends ModelCallback<ExamCategory> {
    final InsuranceCategoryActivity activity;

    InsuranceCategoryRequest(InsuranceCategoryActivity activity, Class<ExamCategory> type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onSuccessList(int code, List<ExamCategory> data) {
        activity.showContent();
        // Clearing first means a refresh replaces the old categories instead of appending to them.
        activity.categories.clear();
        activity.categories.addAll(data);
        activity.adapter.setCategories(activity.categories);
    }

    @Override
    public void onApiError(ApiException exception, JsonElement raw) {
        activity.showLoadFailure();
        if (!activity.handleError(exception)) {
            activity.showToast(exception.getMessage());
        }
    }
}
