/*
 * Limits the group name to 50 characters through the platform LengthFilter and shows a limit toast
 * when the user types into a field that is already full.
 */
package com.solvilix.community.group.fragment;

import android.text.InputFilter;
import android.text.Spanned;

class NameLengthFilter extends InputFilter.LengthFilter {

    final CreateGroupFragment fragment;

    NameLengthFilter(CreateGroupFragment createGroupFragment, int max) {
        super(max);
        this.fragment = createGroupFragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
        // With 50 characters present, keep is 0 and the toast shows; with 45 present and a
        // 10-character paste, keep is 5, no toast appears, and the base filter keeps only the
        // first 5.
        int keep = 50 - (dest.length() - (dEnd - dStart));
        if (keep <= 0) {
            fragment.showToast("已到达最大字数上限");
        }
        return super.filter(source, start, end, dest, dStart, dEnd);
    }
}
