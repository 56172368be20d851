/*
 * Records the major picked in the major spinner on ExamInfoViewImpl as a one-based type, so
 * position 0 is stored as 1.
 */
package com.solvilix.community.insurance.compensation.view.impl2;

import com.solvilix.community.insurance.InsuranceInputViewFactory;

class MajorSelectListener implements InsuranceInputViewFactory.SpinnerSelectListener {

    final ExamInfoViewImpl impl;

    MajorSelectListener(ExamInfoViewImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onSelected(int position) {
        impl.majorType = position + 1;
    }
}
