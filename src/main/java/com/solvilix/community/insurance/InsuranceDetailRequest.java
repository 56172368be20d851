/*
 * Receives the exam info for InsuranceDetailActivity. On success it shows the content, stores the
 * model on the activity and then calls renderExamInfo. On an API error it shows the load-failure
 * state and falls back to a toast when unhandled.
 */
package com.solvilix.community.insurance;

import com.google.gson.JsonElement;
import com.solvilix.community.model.ExamInfo;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class InsuranceDetailRequest extends ModelCallback<ExamInfo> {
    final InsuranceDetailActivity activity;

    InsuranceDetailRequest(InsuranceDetailActivity activity, Class<ExamInfo> type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, ExamInfo data) {
        activity.showContent();
        activity.examInfo = data;
        activity.renderExamInfo();
    }

    @Override
    public void onApiError(ApiException exception, JsonElement raw) {
        activity.showLoadFailure();
        if (!activity.handleError(exception)) {
            activity.showToast(exception.getMessage());
        }
    }
}
