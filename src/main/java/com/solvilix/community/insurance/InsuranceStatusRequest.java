/*
 * Finishes an insurance check started by InsuranceStatusChecker by writing the result under the
 * per-user cache key and passing it to the caller's callback.
 */
package com.solvilix.community.insurance;

import com.google.gson.JsonElement;
import com.solvilix.community.AppContext;
import com.solvilix.community.model.UserInsurance;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.util.SharedPrefs;

final class InsuranceStatusRequest extends ModelCallback<UserInsurance> {
    final InsuranceStatusChecker.InsuranceStatusCallback callback;
    final String cacheKey;

    InsuranceStatusRequest(Class<UserInsurance> type, InsuranceStatusChecker.InsuranceStatusCallback callback, String cacheKey) {
        super(type);
        this.callback = callback;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(int code, UserInsurance data) {
        // With a null callback nothing is cached either, so the next check asks the server again.
        if (callback != null) {
            // Only a non-null model with at least one plan counts as insured; null data, null
            // plans or an empty list all store false.
            if (data != null && data.plans != null && data.plans.size() > 0) {
                SharedPrefs.putBoolean(AppContext.getContext(), cacheKey, true);
                callback.onResult(true);
            } else {
                SharedPrefs.putBoolean(AppContext.getContext(), cacheKey, false);
                callback.onResult(false);
            }
        }
    }

    @Override
    public void onApiError(ApiException exception, JsonElement raw) {
        if (callback != null) {
            // An error also clears the cached flag before onError is called.
            SharedPrefs.putBoolean(AppContext.getContext(), cacheKey, false);
            callback.onError();
        }
    }
}
