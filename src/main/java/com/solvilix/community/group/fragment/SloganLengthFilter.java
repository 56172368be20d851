/*
 * Limits the group slogan to 100 characters through the platform LengthFilter and shows a limit
 * toast when the user types into a field that is already full.
 */
package com.solvilix.community.group.fragment;

import android.text.InputFilter;
import android.text.Spanned;

class SloganLengthFilter extends InputFilter.LengthFilter {

    final CreateGroupFragment fragment;

    SloganLengthFilter(CreateGroupFragment createGroupFragment, int max) {
        super(max);
        this.fragment = createGroupFragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
        // Replaced characters are freed first: in a 100-character field with 3 selected, keep is
        // 3, so no toast shows and up to 3 new characters are allowed.
        int keep = 100 - (dest.length() - (dEnd - dStart));
        if (keep <= 0) {
            fragment.showToast("已到达最大字数上限");
        }
        return super.filter(source, start, end, dest, dStart, dEnd);
    }
}
