/*
 * Declares what the compensation screen adds to InsuranceAction: showing a plan, setting the front
 * or back image, and loading academic types.
 */
package com.solvilix.community.insurance.compensation.view;

import android.net.Uri;

import com.solvilix.community.insurance.callback.InsuranceAction;
import com.solvilix.community.model.UserInsurance;

public interface CompensationView extends InsuranceAction {

    void showPlan(UserInsurance.UserInsurancePlan self);

    void setImage(boolean front, Uri uri);

    void loadAcademicTypes(int degree);
}
