/*
 * Handles clicks in the school autocomplete dropdown: it records the picked school on
 * SchoolInputImpl, colors the text green, and closes the dropdown and the keyboard.
 */
package com.solvilix.community.insurance.plan.contract.view;

import android.view.View;
import android.widget.AdapterView;

import com.solvilix.community.R;
import com.solvilix.community.model.Schools;
import com.solvilix.util.AppInitializer;
import com.solvilix.util.ThemeHelper;

import java.util.List;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {

    final SchoolInputImpl screen;

    SchoolItemClickListener(SchoolInputImpl screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Needs screen.schools to have been set by showSchools; the clicked position is used as an
        // index into its objects.
        List<Schools.School> schools = screen.schools.objects;
        // Once set, selectedSchool also keeps later showSchools calls from reopening the dropdown.
        screen.selectedSchool = schools.get(position);
        screen.schoolBox.setTextColor(ThemeHelper
                .getDayNightColor(screen.context, R.color.base_green));
        screen.schoolBox.dismissDropDown();
        AppInitializer.hideKeyboard(screen.schoolBox);
    }
}
