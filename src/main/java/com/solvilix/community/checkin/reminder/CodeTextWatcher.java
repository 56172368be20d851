/*
 * Keeps PhoneBindDialog's code hint and confirm button in step with the text of the field it
 * watches.
 */
package com.solvilix.community.checkin.reminder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the code hint as the code changes, and allows confirming only with a code typed.
 */
class CodeTextWatcher implements TextWatcher {

    final PhoneBindDialog dialog;

    CodeTextWatcher(PhoneBindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit hides the hint, even one that empties the field.
        dialog.codeHint.setVisibility(View.INVISIBLE);
        // Deleting the last character disables confirm again; typing one enables it.
        if (editable.length() > 0) {
            dialog.enableButton(dialog.confirmButton);
        } else {
            dialog.disableButton(dialog.confirmButton);
        }
    }
}
