/*
 * Handles selections in the degree spinner of SchoolInputImpl by writing the chosen degree into
 * the screen's package-visible fields and resetting the major list.
 */
package com.solvilix.community.insurance.plan.contract.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

class DegreeSelectedListener implements AdapterView.OnItemSelectedListener {

    final SchoolInputImpl screen;

    DegreeSelectedListener(SchoolInputImpl screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // Stored 1-based: position 0 gives 1, position 1 gives 2, and any later position is stored
        // the same way.
        screen.degreeType = position + 1;
        // 重置major spinner的值
        if (position == 0 || position == 1) {
            // Two empty entries, the same placeholder that addDefaultRows puts in the major
            // spinner before real majors arrive.
            List<String> majors = new ArrayList<>();
            majors.add("");
            majors.add("");
            screen.majorAdapter.setItems(majors);
            if (screen.listener != null) {
                // The listener gets the 0-based position; SchoolCallback adds one before loading
                // plan detail, so it lines up with degreeType.
                screen.listener.onDegreeChanged(position);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
