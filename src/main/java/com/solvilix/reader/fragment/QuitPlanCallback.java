/*
 * Handles the reply to quitPlan's request. On success it reloads the user plan so the child screen
 * is rebuilt, then dismisses the progress dialog. On error it defers to handleError or shows the
 * message as a toast.
 */
package com.solvilix.reader.fragment;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class QuitPlanCallback extends JsonResponseHandler {

    final UserPlanFragment fragment;

    QuitPlanCallback(UserPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onData(int respCode, JsonElement data) {
        if (fragment.appPlanInfo != null) {
            fragment.loadUserPlan(fragment.appPlanInfo.plan);
        }
        fragment.dismissProgress();
    }

    @Override
    public void onApiError(ApiException err, JsonElement response) {
        if (!fragment.handleError(err)) {
            fragment.showToast(err.getMessage());
        }
    }
}
