/*
 * Supplies the user's plans and the available plan list to the plan fragments, which read them
 * through PlanFragmentBase.
 */
package com.solvilix.community.plan;

import com.solvilix.community.model.PlanInfo;
import com.solvilix.community.model.UserPlan;

import java.util.List;

/**
 * 计划页面Fragment需要的数据
 */
public interface PlanDataProvider {

    List<UserPlan> getUserPlans();

    List<PlanInfo> getPlanInfos();
}
