/*
 * Mirrors CipherView's completion state onto CipherFragment: a complete code hides the hint and
 * shows the right-hand container, and an incomplete one reverses both. It reads the fragment's
 * views directly, so it must only fire after onCreateView has set them.
 */
package com.solvilix.community.group.fragment;

import android.view.View;

import com.solvilix.community.group.view.CipherView;

class CipherStateListener implements CipherView.CipherCompleteListener {

    final CipherFragment fragment;

    CipherStateListener(CipherFragment cipherFragment) {
        this.fragment = cipherFragment;
    }

    @Override
    public void onComplete(boolean complete) {
        if (complete) {
            fragment.hintView.setVisibility(View.GONE);
            fragment.rightContainer.setVisibility(View.VISIBLE);
        } else {
            fragment.hintView.setVisibility(View.VISIBLE);
            fragment.rightContainer.setVisibility(View.GONE);
        }
    }
}
