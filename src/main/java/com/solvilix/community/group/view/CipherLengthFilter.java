/*
 * Caps each cipher box at one character and, whenever text comes in, posts a task to the owning
 * CipherView that moves focus to the next empty box.
 */
package com.solvilix.community.group.view;

import android.text.InputFilter;
import android.text.Spanned;

final class CipherLengthFilter extends InputFilter.LengthFilter{
    final CipherView cipherView;

    CipherLengthFilter(CipherView cipherView, int max) {
        super(max);
        this.cipherView = cipherView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned sDest, int dstart, int dend) {
        if (source.length() >= 1)
            cipherView.post(new FocusNextRunnable(this));
        return super.filter(source, start, end, sDest, dstart, dend);
    }
}
