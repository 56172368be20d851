/*
 * Handles the keyboard action key for the text boxes of SchoolInputImpl rows by closing the soft
 * keyboard on Done or Enter.
 */
package com.solvilix.community.insurance.plan.contract.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solvilix.util.AppInitializer;

class EditorActionListener implements TextView.OnEditorActionListener {

    final SchoolInputImpl screen;

    EditorActionListener(SchoolInputImpl screen) {
        this.screen = screen;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // IME_NULL is the value reported for the Enter key, and IME_ACTION_DONE is what
        // addDefaultRows sets on both boxes; returning true consumes the action, while any other
        // action returns false so default handling runs.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
            AppInitializer.hideKeyboard(v);
            handled = true;
        }
        return handled;
    }
}
