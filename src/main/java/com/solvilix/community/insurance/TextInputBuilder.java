/*
 * Configures an inflated input row as a plain text field for InsuranceInputViewFactory. It sets
 * the label, leaves only the EditText visible, attaches the row to the container and returns the
 * EditText to addTextInput.
 */
package com.solvilix.community.insurance;

import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class TextInputBuilder implements InsuranceInputViewFactory.InputViewBuilder {
    final InsuranceInputViewFactory owner;
    final String hint;

    TextInputBuilder(InsuranceInputViewFactory owner, String hint) {
        this.owner = owner;
        this.hint = hint;
    }

    @Override
    public View buildInput(View view, EditText inputView, AppCompatAutoCompleteTextView autoCompleteTextView, AppCompatSpinner spinner, TextView tagView, ImageView warningIconView) {
        tagView.setText(hint);
        inputView.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.GONE);
        autoCompleteTextView.setVisibility(View.GONE);
        // The warning icon is stored as the EditText's tag so showTag and hideTag can toggle it.
        inputView.setTag(warningIconView);
        warningIconView.setVisibility(View.GONE);
        owner.container.addView(view);
        return inputView;
    }
}
