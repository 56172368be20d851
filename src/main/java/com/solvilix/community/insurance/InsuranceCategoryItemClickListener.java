/*
 * Opens InsuredDateActivity for the category the user tapped, reading it from the activity's
 * categories list. Taps whose position falls outside the list, or that hit a null entry, do
 * nothing.
 */
package com.solvilix.community.insurance;

import android.view.View;
import android.widget.AdapterView;

import com.solvilix.community.model.ExamCategory;

class InsuranceCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final InsuranceCategoryActivity activity;

    InsuranceCategoryItemClickListener(InsuranceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && activity.categories != null && position < activity.categories.size()) {
            ExamCategory category = activity.categories.get(position);
            if (category != null) {
                activity.startActivity(InsuredDateActivity.newIntent(activity, category));
            }
        }
    }
}
