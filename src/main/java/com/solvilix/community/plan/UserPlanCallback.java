/*
 * Receives the user's plans for one plan name and continues the load chain by requesting the plan
 * catalogue for that same name.
 */
package com.solvilix.community.plan;

import com.google.gson.JsonElement;
import com.solvilix.community.model.UserPlan;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class UserPlanCallback extends ModelCallback<UserPlan> {

  final PlanHostFragment host;
  /**
   * Kept so the follow-up catalogue request uses the name this load started with.
   */
  final String apiPlanName;

  UserPlanCallback(PlanHostFragment host, Class<UserPlan> cls, String apiPlanName) {
    super(cls);
    this.host = host;
    this.apiPlanName = apiPlanName;
  }

  @Override
  public void onData(int respCode, List<UserPlan> objList) {
    // The catalogue request is issued before userPlans is refilled. PlanInfoCallback later reads
    // userPlans to choose the tab.
    host.loadPlanInfos(apiPlanName);
    host.userPlans.clear();
    host.userPlans.addAll(objList);
  }

  @Override
  public void onApiError(ApiException error, JsonElement element) {
    // The error state is shown, and the message is toasted only if the host does not handle the
    // error.
    host.showError();
    if (!host.handleError(error)) {
      host.showToast(error.getMessage());
    }
  }
}
