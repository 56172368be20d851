/*
 * Implements InsuranceApi by forwarding every call to the CommunityApi singleton with the
 * application context from AppContext. Each caller's callback is wrapped in a per-request adapter
 * from this package that passes results and errors through unchanged. The class keeps no state
 * between calls, so one instance can serve any number of requests.
 */
package com.solvilix.community.insurance.plan.api.impl;

import com.solvilix.community.AppContext;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.insurance.plan.api.InsuranceApi;
import com.solvilix.community.model.Checkin;
import com.solvilix.community.model.IdentityStatus;
import com.solvilix.community.model.UserInsurance;
import com.solvilix.model.App;
import com.solvilix.net.JsonResponseHandler;
import com.solvilix.net.ModelCallback;

public class InsuranceApiImpl implements InsuranceApi {

  @Override
  public void fetchUserInsurance(long id, ModelCallback callback) {
    // The reply is parsed as a UserInsurance before it reaches the caller.
    CommunityApi.getInstance().getUserInsurance(AppContext.getContext(),
        id, new UserInsuranceCallback(this, UserInsurance.class, callback));
  }

  @Override
  public void fetchPlanDetail(int id, JsonResponseHandler callback) {
    // The plan detail is requested through getMajorCompensations, and its reply stays raw JSON
    // through JsonResponseCallback rather than being parsed into a model.
    CommunityApi.getInstance().getMajorCompensations(AppContext.getContext(),
        id, new JsonResponseCallback(this, callback));
  }

  @Override
  public void createPlan(long id, String name, ModelCallback callback) {
    // Sends the plan id and the entered text through submitInsuranceGrade; the reply is parsed as
    // a single UserInsurancePlan.
    CommunityApi.getInstance().submitInsuranceGrade(AppContext.getContext(),
        id, name, new UserPlanCallback(this, UserInsurance.UserInsurancePlan.class, callback));
  }

  @Override
  public void submitSchoolInfo(long id, long schoolId, int degree, int type, String other, ModelCallback callback) {
    // Arguments keep their order: plan id, school id, degree, type and the free text, then a
    // callback that parses the reply as a UserInsurancePlan.
    CommunityApi.getInstance().submitInsuranceDetails(AppContext.getContext(),
        id, schoolId, degree, type, other, new UserPlanDetailCallback(this, UserInsurance.UserInsurancePlan.class, callback));
  }

  @Override
  public void fetchCheckin(ModelCallback<Checkin> callback) {
    CommunityApi.getInstance().getCheckin(AppContext.getContext(),
        new CheckinCallback(this, Checkin.class, callback));
  }

  @Override
  public void fetchIdentityStatus(ModelCallback<IdentityStatus> callback) {
    CommunityApi.getInstance().getPeopleIdentity(AppContext.getContext(),
        new IdentityStatusCallback(this, IdentityStatus.class, callback));
  }

  @Override
  public void fetchApps(ModelCallback<App> callback) {
    CommunityApi.getInstance().getApps(AppContext.getContext(),
        new AppListCallback(this, App.class, callback));
  }
}
