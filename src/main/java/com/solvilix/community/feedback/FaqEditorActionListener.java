/*
 * Forwards the keyboard's search action to FaqFragment.search, with leading and trailing
 * whitespace trimmed from the input text.
 */
package com.solvilix.community.feedback;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.apache.commons.lang.StringUtils;

class FaqEditorActionListener implements TextView.OnEditorActionListener {
    final FaqFragment fragment;

    FaqEditorActionListener(FaqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String queryText = StringUtils.trim(v.getText().toString());
            fragment.search(queryText);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the search starts.
        return false;
    }
}
