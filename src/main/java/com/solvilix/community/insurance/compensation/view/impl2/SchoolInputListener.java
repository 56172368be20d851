/*
 * Keeps ExamInfoViewImpl.schoolId in step with the school text: each edit clears the id, and
 * validation sets it only when the text exactly names a loaded school.
 */
package com.solvilix.community.insurance.compensation.view.impl2;

import com.solvilix.community.insurance.InsuranceInputViewFactory;
import com.solvilix.community.model.Schools;

import org.apache.commons.lang.StringUtils;

class SchoolInputListener implements InsuranceInputViewFactory.InputValidationCallback {

    final ExamInfoViewImpl impl;

    SchoolInputListener(ExamInfoViewImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onTextChanged(String s) {
        impl.schoolId = -1;
        if (impl.listener != null) {
            impl.listener.onSchoolNameChanged(s);
        }
    }

    @Override
    public boolean isValid(String s) {
        if (impl.listener == null || StringUtils.isBlank(s)) {
            impl.schoolId = -1;
            return false;
        }

        // Names are compared exactly and case-sensitively; the first matching school wins, so
        // duplicate names resolve to the earliest id in the list.
        for (Schools.School school : impl.schools.objects) {
            if (StringUtils.equals(school.name, s)) {
                impl.schoolId = school.id;
                return true;
            }
        }
        impl.schoolId = -1;
        return false;
    }
}
