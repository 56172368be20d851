/*
 * One-shot layout listener that waits for the first global layout after it is registered. It then
 * unregisters itself and asks the InputMethodManager to toggle the soft keyboard with the
 * SHOW_IMPLICIT flag.
 */
package com.solvilix.util;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

final class SoftInputShower implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;
    final Context context;

    SoftInputShower(View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first stops later layout passes from calling toggleSoftInput
        // again, which would hide the keyboard it just showed.
        this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        InputMethodManager imfm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imfm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
    }
}
