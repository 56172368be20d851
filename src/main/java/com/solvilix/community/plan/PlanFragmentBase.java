/*
 * Base for the plan fragments, giving them the shared user-plan and plan-info lists through a
 * PlanDataProvider set by setDataProvider.
 */
package com.solvilix.community.plan;

import com.solvilix.community.insurance2.BaseCommunityFragment;
import com.solvilix.community.model.PlanInfo;
import com.solvilix.community.model.UserPlan;

import java.util.ArrayList;
import java.util.List;

public abstract class PlanFragmentBase extends BaseCommunityFragment {

    protected PlanDataProvider dataProvider;

    public void setDataProvider(PlanDataProvider provider) {
        this.dataProvider = provider;
    }

    /**
     * Without a provider a new empty list is returned, so callers can loop without a null check;
     * changes made to that list reach nobody.
     */
    protected List<UserPlan> getUserPlanList() {
        if (dataProvider != null) {
            return dataProvider.getUserPlans();
        }
        return new ArrayList<>();
    }

    protected List<PlanInfo> getPlanInfoList() {
        if (dataProvider != null) {
            return dataProvider.getPlanInfos();
        }
        return new ArrayList<>();
    }
}
