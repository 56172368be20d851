/*
 * Answers whether the current user has insurance, using a per-user SharedPrefs flag as a cache.
 * When the flag is not set, it falls back to a server request whose handler,
 * InsuranceStatusRequest, updates the flag and reports to the callback.
 */
package com.solvilix.community.insurance;

import com.solvilix.account.AccountManager;
import com.solvilix.community.AppContext;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.model.UserInsurance;
import com.solvilix.util.SharedPrefs;

public class InsuranceStatusChecker {
    private static final String HAS_INSURANCE_KEY = "has_insurance";

    public static void checkInsurance(InsuranceStatusCallback callback) {
        // A positive answer is cached per user; otherwise the server is asked again.
        String key = HAS_INSURANCE_KEY + AccountManager.getUserId(AppContext.getContext());
        if (SharedPrefs.getBoolean(AppContext.getContext(), key, false)) {
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            // On this path the callback is only called from InsuranceStatusRequest, and a null
            // callback still sends the request.
            CommunityApi.getInstance().getUserInsurances(AppContext.getContext(),
                    new InsuranceStatusRequest(UserInsurance.class, callback, key));
        }
    }


    public interface InsuranceStatusCallback {
        void onResult(boolean hasInsurance);
        void onError();
    }

}
