/*
 * Second step of UserPlanFragment's load chain. It receives the app's plan infos, stores them in
 * the fragment and picks the child screen; on failure it shows the error indicator.
 */
package com.solvilix.reader.fragment;

import com.google.gson.JsonElement;
import com.solvilix.community.model.PlanInfo;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class PlanInfoCallback extends ModelCallback<PlanInfo> {

    final UserPlanFragment fragment;

    PlanInfoCallback(UserPlanFragment fragment, Class<PlanInfo> cls) {
        super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onModelData(int respcode, List<PlanInfo> data) {
        // Replaces the list rather than appending, so a reload never duplicates entries.
        fragment.planInfos.clear();
        fragment.planInfos.addAll(data);
        // An empty userPlans list selects the NewPlanFragment list screen; any entries select the
        // plan detail screen.
        if (fragment.userPlans.isEmpty()) {
            fragment.showPlanFragment(UserPlanFragment.planListClassName);
        } else {
            fragment.showPlanFragment(UserPlanFragment.planDetailClassName);
        }
        fragment.showContent();
    }

    @Override
    public void onApiError(ApiException err, JsonElement response) {
        fragment.showError();
        if (!fragment.handleError(err)) {
            fragment.showToast(err.getMessage());
        }
    }
}
