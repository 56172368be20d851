/*
 * Forwards each spinner selection to the caller's SpinnerSelectListener as a bare position index.
 * A null callback ignores selections, and a cleared selection is not reported.
 */
package com.solvilix.community.insurance;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectListener implements AdapterView.OnItemSelectedListener {

    final InsuranceInputViewFactory owner;
    final InsuranceInputViewFactory.SpinnerSelectListener callback;

    SpinnerItemSelectListener(InsuranceInputViewFactory owner, InsuranceInputViewFactory.SpinnerSelectListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (callback != null) {
            // Positions count the empty entry that addSpinnerInput appends to the end of the list.
            callback.onSelected(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
