/*
 * Holds the state that KeyboardLayoutListener reads and writes: the constructor registers that
 * listener on the given view's tree observer, and each layout pass updates keyboardShown and calls
 * the KeyboardListener on changes.
 */
package com.solvilix.widget;

import android.content.Context;
import android.view.View;

public class SoftKeyboardHelper {

    public static final boolean FLAG_TRUE = true;
    public static final boolean FLAG_FALSE = false;

    private Context context;
    KeyboardListener listener;

    View contentView;
    boolean keyboardShown;

    public SoftKeyboardHelper(Context ctx, View rootView) {
        this.context = ctx;
        this.contentView = rootView;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    public void setKeyboardListener(KeyboardListener listener) {
        // Resetting the flag means a keyboard already open is reported to the new listener as
        // shown on the next layout pass.
        this.keyboardShown = false;
        this.listener = listener;
    }

    public boolean isKeyboardShown() {
        return this.keyboardShown;
    }

    //HeightDiff/DENSITY>150 means the inputMethod is shown
    boolean exceedsKeyboardThreshold(int heightDiff) {
        float density = context.getResources().getDisplayMetrics().density;
        return (heightDiff / density > 150f);
    }

    public interface KeyboardListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }
}
