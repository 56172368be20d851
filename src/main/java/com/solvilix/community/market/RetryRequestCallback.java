/*
 * Handles errors from the promotion request. A status code of 1 shows the server's message, and
 * any other error counts a retry and may schedule another load one second later.
 */
package com.solvilix.community.market;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class RetryRequestCallback extends JsonResponseHandler {

    final CoinsPromotionActivity activity;

    RetryRequestCallback(CoinsPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApiError(ApiException error, JsonElement errorData) {
        // Status 1 is shown to the user and never counted or retried.
        if (error.getStatusCode() == 1) {
            //服务器报错信息
            activity.showToast(error.getMessage());
        } else {
            activity.retryCount++;
            // 延时器，1s后重试
            if (activity.retryCount < 3 && !activity.isFinishing()) {
                activity.handler.postDelayed(new RetryRunnable(this), 1000);
            }
        }
    }

}
