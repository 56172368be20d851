package com.solvilix.community.insurance.plan.contract.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.solvilix.community.R;
import com.solvilix.util.ThemeHelper;

/**
 * Any edit of the school box drops the picked school and its green colour, and asks the listener
 * to search schools for the new text.
 */
class SchoolTextWatcher implements TextWatcher {

    final SchoolInputImpl screen;

    SchoolTextWatcher(SchoolInputImpl screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        screen.selectedSchool = null;
        screen.schoolBox.setTextColor(ThemeHelper
                .getDayNightColor(screen.context, R.color.base_content_tertiary_color));
        if (screen.listener != null) {
            screen.listener.onSchoolQuery(s.toString());
        }
    }
}
