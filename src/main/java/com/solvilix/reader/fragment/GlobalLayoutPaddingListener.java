/*
 * Global-layout listener that MoreOptionFragment attaches to its root view. On the first layout
 * pass it unregisters itself and, while the fragment's activity is still attached, writes the
 * view's current padding back onto it.
 */
package com.solvilix.reader.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

class GlobalLayoutPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MoreOptionFragment owner;

    final View view;

    GlobalLayoutPaddingListener(MoreOptionFragment fragment, View view) {
        this.owner = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself before anything else makes this a one-shot callback per view.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (!owner.isActivityAttached()) {
            return;
        }

        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();

        view.setPadding(left, top, right, bottom);
    }
}
