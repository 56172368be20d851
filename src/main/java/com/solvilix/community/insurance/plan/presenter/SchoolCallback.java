/*
 * Connects the school form's events to the network and the presenter: typed queries start a school
 * search whose results go to SchoolsHandler, and degree changes reload plan detail.
 */
package com.solvilix.community.insurance.plan.presenter;

import com.solvilix.community.AppContext;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.insurance.plan.contract.SchoolInput;
import com.solvilix.community.model.Schools;

import org.apache.commons.lang.StringUtils;

class SchoolCallback implements SchoolInput.SchoolListener {

    final InsurancePlanPresenterImpl presenter;

    SchoolCallback(InsurancePlanPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSchoolQuery(String query) {
        // Empty, null or whitespace-only queries send no request.
        if (StringUtils.isBlank(query)) {
            return;
        }
        // Searches with the fixed category argument "大学" next to the user's query.
        CommunityApi.getInstance().searchSchools(
                AppContext.getContext(), query, "大学", new SchoolsHandler(this, Schools.class));
    }

    @Override
    public void onDegreeChanged(int type) {
        // Adds one to the 0-based spinner position: position 0 loads detail 1 and position 1 loads
        // 2, the same numbers stored in SchoolInputImpl.degreeType.
        presenter.loadPlanDetail(type + 1);
    }
}
