/*
 * Keeps a remaining-character counter in step with a comment field by rewriting the activity's
 * counter view after every edit; the two other watcher callbacks do nothing.
 */
package com.solvilix.community.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CommentLengthWatcher implements TextWatcher {

    final FootprintNewCommentActivity activity;

    CommentLengthWatcher(FootprintNewCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows 500 minus the current length: 120 characters show 380, and 520 characters show
        // -20.
        activity.remainingCountView.setText("" + (500 - editable.length()));
    }
}
