/*
 * Contract for a range control that takes overall, page and value bounds, can be enabled or
 * disabled, and reports prev, next, reset, confirm and cancel clicks to a RangeListener.
 */
package com.solvilix.community.insurance.plan.contract;

public interface RangeView {
    void setListener(RangeListener l);

    void setRange(int min, int max);

    void setPageRange(int min, int max);

    void setValueRange(int min, int max);

    void setEnabled(boolean value);

    public interface RangeListener {
        void onPrevClick();

        void onNextClick();

        void onResetClick();

        void onConfirmClick();

        void onCancelClick();
    }
}
