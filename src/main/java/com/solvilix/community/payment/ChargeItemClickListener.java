/*
 * Highlights the tapped charge row, clears the row previously recorded in
 * ChargeActivity.selectedView, and then hands the tapped row to onChargeOptionClicked.
 */
package com.solvilix.community.payment;

import android.view.View;

/**
 * ChargeActivity 点击某个充值选项按钮.
 */
class ChargeItemClickListener implements View.OnClickListener {

    final ChargeActivity activity;

    ChargeItemClickListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(true);
        // Tapping the same row again keeps it selected and still goes on to open the dialog.
        if (activity.selectedView != v) {
            if (activity.selectedView != null) {
                activity.selectedView.setSelected(false);
            }
            activity.selectedView = v;
        }
        activity.onChargeOptionClicked(v);
    }
}
