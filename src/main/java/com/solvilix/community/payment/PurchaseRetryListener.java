/*
 * When the error indicator's retry is used, this listener calls
 * PurchaseDialogFragment.loadAccountBalance to request the balance again.
 */
package com.solvilix.community.payment;

import com.solvilix.widget.IndicatorWrapper;

/**
 * 处理错误提示页重试按钮.
 */
class PurchaseRetryListener implements IndicatorWrapper.IndicatorFailureListener {

    final PurchaseDialogFragment dialog;

    PurchaseRetryListener(PurchaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRetry() {
        dialog.loadAccountBalance();
    }
}
