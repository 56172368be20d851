/*
 * Handles selections in the major spinner by storing the choice as SchoolInputImpl.examType.
 */
package com.solvilix.community.insurance.plan.contract.view;

import android.view.View;
import android.widget.AdapterView;

class SubjectSelectedListener implements AdapterView.OnItemSelectedListener {

    final SchoolInputImpl screen;

    SubjectSelectedListener(SchoolInputImpl screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // Stored 1-based: position 0 becomes 1, so examType stays 0 only if no selection event
        // ever fired.
        screen.examType = position + 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
