/*
 * Limits the group description to 128 characters through the platform LengthFilter and shows a
 * limit toast when the user types into a field that is already full.
 */
package com.solvilix.community.group.fragment;

import android.text.InputFilter;
import android.text.Spanned;

class DescriptionLengthFilter extends InputFilter.LengthFilter {

    final CreateGroupFragment fragment;

    DescriptionLengthFilter(CreateGroupFragment createGroupFragment, int max) {
        super(max);
        this.fragment = createGroupFragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
        // Room left once the edit's replaced span is freed: with 128 characters present and
        // nothing selected, keep is 0, so the toast shows and the base filter drops the input;
        // with 120 present, keep is 8 and no toast appears.
        int keep = 128 - (dest.length() - (dEnd - dStart));
        if (keep <= 0) {
            fragment.showToast("已到达最大字数上限");
        }
        return super.filter(source, start, end, dest, dStart, dEnd);
    }
}
