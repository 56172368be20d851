/*
 * Price-selection dialog for one applet. newInstance stores the applet code in the arguments. Once
 * the balance has loaded, the dialog reads that code and requests prices, and PriceListCallback
 * turns them into PriceItems. startPurchase buys the chosen item through PurchaseCallback, and
 * after the purchase animation the dialog dismisses itself and notifies its listener.
 */
package com.solvilix.community.market;

import android.app.Activity;
import android.os.Bundle;

import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.AppletPrice;
import com.solvilix.community.model.PurchaseItem;
import com.solvilix.community.payment.PurchaseDialogFragment;

public class PriceDialogFragment extends PurchaseDialogFragment {

    private CommunityActivity activity;

    /**
     * Set in onBalanceLoaded, so startPurchase depends on that call having run first.
     */
    private String appletName;

    private OnPurchasedListener listener;

    /**
     * Purchase option that keeps the server-side price id needed to buy it.
     */
    static class PriceItem extends PurchaseItem {
        long id;

        public PriceItem(AppletPrice appletPrice) {
            // The duration becomes the display amount as a string, followed by a fixed day label
            // and the price.
            super(appletPrice.duration + "", "天", appletPrice.price);
            id = appletPrice.id;
        }

        public long getId() {
            return id;
        }

    }

    public static PriceDialogFragment newInstance(String appletCode) {
        PriceDialogFragment fragment = new PriceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("applet_name", appletCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a CommunityActivity; any other activity fails this cast with a
        // ClassCastException.
        this.activity = (CommunityActivity) activity;
    }

    @Override
    public void onBalanceLoaded() {
        appletName = getArguments().getString("applet_name");
        activity.getCommunityApi().getAppletPrices(activity, appletName,
                new PriceListCallback(this, AppletPrice.class));
    }

    @Override
    public void startPurchase(PurchaseItem item) {
        // Only PriceItems are produced for this dialog, which is what makes this cast hold.
        PriceItem priceItem = (PriceItem) item;
        activity.getCommunityApi().purchaseApplet(activity, appletName, priceItem.getId(),
                new PurchaseCallback(this));
    }

    @Override
    public void onPurchaseAnimationFinished() {
        // Dismisses before notifying, because the listener may finish the host activity.
        dismiss();
        // The listener is optional, and without one the dialog just closes.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void setListener(OnPurchasedListener listener) {
        this.listener = listener;
    }

    public interface OnPurchasedListener {
        public void onSuccess();
    }

}
