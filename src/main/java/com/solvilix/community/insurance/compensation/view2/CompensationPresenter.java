/*
 * Extends InsuranceView with calls for showing messages and errors, toggling submit and loading
 * state, and registering a ReadyListener whose onReady signals readiness.
 */
package com.solvilix.community.insurance.compensation.view2;

import com.solvilix.community.insurance.ui.InsuranceView;

public interface CompensationPresenter extends InsuranceView {

    void setOnReadyListener(ReadyListener listener);
    void showMessage(String message);
    void showError(String errorMessage);
    void setSubmitEnabled(boolean enabled);
    void setLoading(boolean loading);

    interface ReadyListener {
        void onReady();
    }
}
