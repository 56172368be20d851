/*
 * Handles the response to the quit request from PlanHostFragment.quitPlan: on success it reloads
 * the user's plans and hides the progress dialog, and on failure it reports the error.
 */
package com.solvilix.community.plan;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class ExitPlanCallback extends JsonResponseHandler {

  final PlanHostFragment host;

  ExitPlanCallback(PlanHostFragment host) {
    this.host = host;
  }

  @Override
  public void onData(int respCode, JsonElement data) {
    // 更新数据
    if (host.appPlanInfo != null) {
      // Reloading restarts the user-plan then plan-info chain, so the shown tab reflects the plan
      // after quitting.
      host.loadUserPlan(host.appPlanInfo.plan);
    }
    host.dismissProgress();
  }

  @Override
  public void onApiError(ApiException error, JsonElement data) {
    // A false return means the host did not deal with the error, so its message is toasted.
    if (!host.handleError(error)) {
      host.showToast(error.getMessage());
    }
  }
}
