/*
 * Configures an inflated input row as an auto-complete field for InsuranceInputViewFactory. It
 * sets the row label, leaves only the auto-complete widget visible, attaches the row to the
 * factory's container and returns the auto-complete view.
 */
package com.solvilix.community.insurance;

import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class AutoCompleteInputBuilder implements InsuranceInputViewFactory.InputViewBuilder {
    final InsuranceInputViewFactory owner;
    final String text;

    AutoCompleteInputBuilder(InsuranceInputViewFactory owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public View buildInput(View view, EditText inputView, AppCompatAutoCompleteTextView autoCompleteTextView,
                           AppCompatSpinner spinner, TextView tagView, ImageView warningIconView) {
        tagView.setText(text);
        autoCompleteTextView.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.GONE);
        inputView.setVisibility(View.GONE);
        // Storing the warning icon as the widget's tag is how the factory's showTag and hideTag
        // find it later.
        autoCompleteTextView.setTag(warningIconView);
        warningIconView.setVisibility(View.GONE);
        owner.container.addView(view);
        return autoCompleteTextView;
    }
}
