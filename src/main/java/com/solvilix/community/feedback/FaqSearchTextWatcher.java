/*
 * Returns FaqFragment to the FAQ list whenever the search input becomes blank. Non-blank text does
 * nothing here; a search starts only from the keyboard action.
 */
package com.solvilix.community.feedback;

import android.text.Editable;
import android.text.TextWatcher;

import org.apache.commons.lang.StringUtils;

class FaqSearchTextWatcher implements TextWatcher {

    final FaqFragment fragment;

    FaqSearchTextWatcher(FaqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // isBlank is true for empty and whitespace-only text, so deleting every character or
        // leaving only spaces both switch back.
        if (StringUtils.isBlank(text)) {
            fragment.showFaqList();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
