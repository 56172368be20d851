/*
 * Contract for the school form: the presenter pushes school search results and major lists in,
 * reads back the chosen school, degree type, exam type and score text, and hears school queries
 * and degree changes through SchoolListener.
 */
package com.solvilix.community.insurance.plan.contract;

import com.solvilix.community.model.Schools;

import java.util.List;

public interface SchoolInput {

    void showSchools(Schools schools);

    void showMajors(List<String> majors);

    void addInputRow(boolean showMajorView);

    void setVisible(boolean value);

    Schools.School getSelectedSchool();

    int getDegreeType();

    int getExamType();

    String getInputText();

    void setListener(SchoolInput.SchoolListener listener);

    public interface SchoolListener {

        void onSchoolQuery(String query);

        void onDegreeChanged(int type);

    }
}
