/*
 * Delivers the exam category data loaded for InsuredDateActivity. On success the activity renders
 * the model and then switches to its content view. On an API error it shows the load-failure
 * state, and the exception message is toasted only if handleError declines it.
 */
package com.solvilix.community.insurance;

import com.google.gson.JsonElement;
import com.solvilix.community.model.ExamCategoryData;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class ExamCategoryDataRequest extends ModelCallback<ExamCategoryData> {
    final InsuredDateActivity activity;

    ExamCategoryDataRequest(InsuredDateActivity activity, Class<ExamCategoryData> type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, ExamCategoryData data) {
        activity.renderExamCategoryData(data);
        activity.showContent();
    }

    @Override
    public void onApiError(ApiException exception, JsonElement raw) {
        activity.showLoadFailure();
        if (!activity.handleError(exception)) {
            activity.showToast(exception.getMessage());
        }
    }
}
