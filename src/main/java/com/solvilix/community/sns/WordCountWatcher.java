/*
 * After each edit, shows in WeiboSharing's remaining-count view how many characters may still be
 * typed, as maxLength minus countTextLength of the text.
 */
package com.solvilix.community.sns;

import android.text.Editable;
import android.text.TextWatcher;

class WordCountWatcher implements TextWatcher {

    final WeiboSharing sharing;

    final int maxLength;

    WordCountWatcher(WeiboSharing sharing, int maxLength) {
        this.sharing = sharing;
        this.maxLength = maxLength;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = sharing.countTextLength(s.toString());
        // The result is not clamped: with maxLength 140 and a count of 150 the label shows -10.
        int leftCount = maxLength - count;
        sharing.remainingCountView.setText("剩余可输入字数：" + leftCount);
    }
}
