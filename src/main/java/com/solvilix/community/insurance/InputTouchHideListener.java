/*
 * Hides the warning icon of any input the user touches, and returns false so the touch still
 * reaches the view's normal handling.
 */
package com.solvilix.community.insurance;

import android.view.MotionEvent;
import android.view.View;

class InputTouchHideListener implements View.OnTouchListener {
    final InsuranceInputViewFactory owner;

    InputTouchHideListener(InsuranceInputViewFactory owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hideTag(v);
        return false;
    }
}
