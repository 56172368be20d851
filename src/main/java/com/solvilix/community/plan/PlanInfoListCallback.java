/*
 * Second step of loading the plan page: UserPlanListCallback requests this list, and on success
 * this handler fills planInfos, picks the fragment and ends loading. Errors show the error view
 * and a toast unless handleError takes them.
 */
package com.solvilix.community.plan;

import com.google.gson.JsonElement;
import com.solvilix.community.model.PlanInfo;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class PlanInfoListCallback extends ModelCallback<PlanInfo> {

    final PlanActivity activity;

    PlanInfoListCallback(PlanActivity activity, Class modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, List<PlanInfo> data) {
        activity.planInfos.clear();
        activity.planInfos.addAll(data);
        // 所有Fragment的数据都准备好之后，展示对应的Fragment
        if (activity.userPlans.isEmpty()) {
            activity.showFragment(PlanActivity.historyFragmentName);
        } else {
            activity.showFragment(PlanActivity.wordFragmentName);
        }
        activity.hideLoading();
    }

    @Override
    public void onApiError(ApiException error, JsonElement element) {
        activity.showError();
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
