/*
 * Handles a pick in the degree spinner: it stores a one-based degree type on ExamInfoViewImpl,
 * refills the major list and then tells the listener.
 */
package com.solvilix.community.insurance.compensation.view.impl2;

import com.solvilix.community.insurance.InsuranceInputViewFactory;

import java.util.ArrayList;
import java.util.List;

class DegreeSelectListener implements InsuranceInputViewFactory.SpinnerSelectListener {

    final ExamInfoViewImpl impl;

    DegreeSelectListener(ExamInfoViewImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onSelected(int position) {
        // Only the two listed degrees count, and a locked listener blocks the change; position 1
        // becomes degreeType 2, while onDegreeTypeSelected still receives the zero-based 1.
        if ((position == 0 || position == 1)
                && (impl.listener == null || !impl.listener.isLocked())) {
            int degree = position + 1;
            impl.degreeType = degree;
            List<String> majorList = new ArrayList<>();
            majorList.add("");
            majorList.add("");
            impl.majorAdapter.setItems(majorList);
            if (impl.listener != null) {
                impl.listener.onDegreeTypeSelected(position);
            }
        }
    }
}
