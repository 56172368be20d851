/*
 * Receives the plan catalogue, stores it on the host, picks which plan tab to show and switches
 * the indicator to content.
 */
package com.solvilix.community.plan;

import com.google.gson.JsonElement;
import com.solvilix.community.model.PlanInfo;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class PlanInfoCallback extends ModelCallback<PlanInfo> {

  final PlanHostFragment host;

  PlanInfoCallback(PlanHostFragment host, Class<PlanInfo> cls) {
    super(cls);
    this.host = host;
  }

  @Override
  public void onData(int respCode, List<PlanInfo> objList) {
    // The list is refilled in place, so holders of the same list see the new contents.
    host.planInfos.clear();
    host.planInfos.addAll(objList);

    // No user plans shows the NewPlanFragment tab; otherwise the UserPlanFragment tab.
    if (host.userPlans.isEmpty()) {
      host.showPlanTab(PlanHostFragment.joinedPlanTag);
    } else {
      host.showPlanTab(PlanHostFragment.planRankTag);
    }
    host.showContent();
  }

  @Override
  public void onApiError(ApiException error, JsonElement element) {
    // The error state is shown before the host gets a chance to handle the error.
    host.showError();
    if (!host.handleError(error)) {
      host.showToast(error.getMessage());
    }
  }
}
