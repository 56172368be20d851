/*
 * Picks the trial price from the applet's price list and starts the trial purchase with its id.
 * API errors go to the activity's handleError, and a toast appears when handleError does not
 * handle them.
 */
package com.solvilix.community.market;

import com.google.gson.JsonElement;
import com.solvilix.community.model.AppletPrice;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class TryPriceCallback extends ModelCallback<AppletPrice> {
    final AppletIntroductionActivity activity;

    TryPriceCallback(AppletIntroductionActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onListLoaded(int code, List<AppletPrice> list) {
        // A null list, or one with no trial entry, starts no purchase.
        if (list != null) {
            // apply with the first trial price
            for (AppletPrice price : list) {
                if (price.isTrial) {
                    activity.buyApplet(price.id);
                    // Stops at the first match, so at most one purchase request is sent.
                    break;
                }
            }
        }
    }

    @Override
    public void onApiError(ApiException e, JsonElement errorData) {
        if (!activity.handleError(e)) {
            activity.showToast(e.getMessage());
        }
    }
}
