/*
 * Watches layout passes of the helper's content view and reports keyboard transitions: the gap
 * between root and content height is tested against the helper's threshold, and the listener hears
 * onKeyboardShown or onKeyboardHidden only when that result differs from the stored keyboardShown
 * flag.
 */
package com.solvilix.widget;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SoftKeyboardHelper owner;

    KeyboardLayoutListener(SoftKeyboardHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        int heightDiff = owner.contentView.getRootView().getHeight() - owner.contentView.getHeight();

        if (owner.exceedsKeyboardThreshold(heightDiff)) {
            if (!owner.keyboardShown) {
                if (owner.listener != null) {
                    owner.listener.onKeyboardShown();
                }
            }
            owner.keyboardShown = true;
        } else {
            if (owner.keyboardShown) {
                if (owner.listener != null) {
                    owner.listener.onKeyboardHidden();
                }
            }
            owner.keyboardShown = false;
        }
    }
}
