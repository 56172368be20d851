/*
 * Reacts to form events for CompensationPresenter. A school name change triggers a search, a
 * degree selection reloads academic types, and image add clicks go to the main view.
 */
package com.solvilix.community.insurance.compensation.view.impl;

import com.solvilix.community.AppContext;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.insurance.compensation.view2.ExamInfoView;
import com.solvilix.community.model.Schools;

import org.apache.commons.lang.StringUtils;

class SchoolSearchHandler implements ExamInfoView.ExamInfoListener {

    final CompensationPresenter presenter;

    SchoolSearchHandler(CompensationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSchoolNameChanged(String keyword) {
        if (!StringUtils.isBlank(keyword)) {
            CommunityApi.getInstance().searchSchools(AppContext.getContext(), keyword, "大学", new SchoolSearchCallback(this, Schools.class));
        }
    }

    @Override
    public void onDegreeTypeSelected(int position) {
        // The position is shifted by one, so position 0 requests degree 1.
        presenter.loadAcademicTypes(position + 1);
    }

    @Override
    public void onTicketAddClick() {
        if (presenter.view != null) {
            // Passes true for the ticket and false for the transcript, the same split setImage
            // uses for its front flag.
            presenter.view.setLoading(true);
        }
    }

    @Override
    public void onTranscriptAddClick() {
        if (presenter.view != null) {
            presenter.view.setLoading(false);
        }
    }

    @Override
    public boolean isLocked() {
        // Returns true exactly once, on the first call after saved entries supplied an academic
        // type; every later call returns false.
        if (presenter.pendingAutoFill && presenter.academicType != -1) {
            presenter.pendingAutoFill = false;
            return true;
        }
        return false;
    }
}
