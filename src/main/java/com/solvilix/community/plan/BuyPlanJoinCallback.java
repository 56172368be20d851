/*
 * Completes the join request of the buy-plan screen. On success it dismisses the progress
 * indicator, shows a toast, posts a sticky buy-success PlanEvent and closes the activity. On an
 * API error it shows the message as a toast unless handleError takes the error.
 */
package com.solvilix.community.plan;

import com.google.gson.JsonElement;
import com.solvilix.community.event.PlanEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class BuyPlanJoinCallback extends JsonResponseHandler {

    final BuyPlanActivity activity;

    BuyPlanJoinCallback(BuyPlanActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        activity.dismissProgress();
        activity.showToast("加入计划成功！");
        EventBusHelper.postSticky(new PlanEvent(PlanEvent.PLAN_TYPE_BUY_SUCCESS));
        activity.finish();
    }

    @Override
    public void onApiError(ApiException error, JsonElement element) {
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
