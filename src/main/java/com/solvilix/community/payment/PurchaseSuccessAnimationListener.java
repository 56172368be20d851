/*
 * When the purchase success animation ends, this listener replaces confirm with dismiss in
 * PurchaseDialogFragment and passes control to the subclass's onPurchaseAnimationFinished.
 */
package com.solvilix.community.payment;

import android.view.View;

import com.solvilix.community.view.PurchaseSuccessView;

/**
 * 处理交易完成确认按钮.
 */
class PurchaseSuccessAnimationListener implements PurchaseSuccessView.PurchaseSuccessListener {

    final PurchaseDialogFragment dialog;

    PurchaseSuccessAnimationListener(PurchaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationFinished() {
        // 交易按钮可点击
        dialog.setConfirmEnabled(true);
        // Confirm is enabled again, undoing onConfirmClicked, but then hidden, which leaves
        // dismiss as the way to close.
        dialog.confirmButton.setVisibility(View.GONE);
        dialog.dismissButton.setVisibility(View.VISIBLE);
        dialog.onPurchaseAnimationFinished();
    }
}
