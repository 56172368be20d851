/*
 * Hides the soft keyboard when an input from InsuranceInputViewFactory reports Done, or an Enter
 * key that arrives as IME_NULL.
 */
package com.solvilix.community.insurance;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solvilix.util.AppInitializer;

class InputEditorActionListener implements TextView.OnEditorActionListener {

    final InsuranceInputViewFactory owner;

    InputEditorActionListener(InsuranceInputViewFactory owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
            AppInitializer.hideKeyboard(v);
            // Returning true consumes the action; any other action returns false so the default
            // handling runs.
            return true;
        }
        return false;
    }
}
