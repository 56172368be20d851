/*
 * Watches edits to an auto-complete input. After every change it resets the text to the tertiary
 * colour and forwards the whole current text to the validation callback, so colouring from an
 * earlier dropdown pick does not linger while typing.
 */
package com.solvilix.community.insurance;

import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextWatcher;

import com.solvilix.community.R;
import com.solvilix.util.ThemeHelper;

class InputTextWatcher implements TextWatcher {
    final InsuranceInputViewFactory owner;
    final AppCompatAutoCompleteTextView view;
    final InsuranceInputViewFactory.InputValidationCallback callback;

    InputTextWatcher(InsuranceInputViewFactory owner, AppCompatAutoCompleteTextView view, InsuranceInputViewFactory.InputValidationCallback callback) {
        this.owner = owner;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        view.setTextColor(ThemeHelper.getColor(owner.context, R.color.base_content_tertiary_color));
        // The full text of the view is passed, not the changed range in s; a null callback only
        // skips the notification, and the colour is still reset.
        String text = view.getText().toString();
        if (callback != null) {
            callback.onTextChanged(text);
        }
    }
}
