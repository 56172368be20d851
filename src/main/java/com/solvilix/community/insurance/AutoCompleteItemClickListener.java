/*
 * Reacts to a pick from an auto-complete dropdown. When a validation callback exists, it colours
 * the text base_green if valid or the tertiary colour if not, then closes the dropdown and the
 * keyboard.
 */
package com.solvilix.community.insurance;

import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.View;
import android.widget.AdapterView;

import com.solvilix.community.R;
import com.solvilix.util.AppInitializer;
import com.solvilix.util.ThemeHelper;

class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {

    final InsuranceInputViewFactory owner;
    final InsuranceInputViewFactory.InputValidationCallback callback;
    final AppCompatAutoCompleteTextView view;

    AutoCompleteItemClickListener(InsuranceInputViewFactory owner, InsuranceInputViewFactory.InputValidationCallback callback,
                                    AppCompatAutoCompleteTextView view) {
        this.owner = owner;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
        if (callback != null) {
            // Validation reads the text now in the view, not the adapter item at position i.
            String text = view.getText().toString();
            if (callback.isValid(text)) {
                view.setTextColor(ThemeHelper.getColor(owner.context, R.color.base_green));
            } else {
                view.setTextColor(ThemeHelper.getColor(owner.context, R.color.base_content_tertiary_color));
            }
        }
        // The dropdown and keyboard are closed whether or not a callback is set.
        view.dismissDropDown();
        AppInitializer.hideKeyboard(view);
    }

}
