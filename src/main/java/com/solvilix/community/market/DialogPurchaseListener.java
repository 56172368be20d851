/*
 * Bridges a successful dialog purchase back to the introduction screen.
 */
package com.solvilix.community.market;

class DialogPurchaseListener implements PriceDialogFragment.OnPurchasedListener {
    final AppletIntroductionActivity activity;

    DialogPurchaseListener(AppletIntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Period 2 marks the purchase path. Activation comes before routing so the router sees the
        // new status.
        activity.onAppletActivated(2);
        activity.routeAndFinish();
    }
}
