/*
 * Converts the price list returned by the server into the dialog's purchase options, dropping
 * trial entries. On an API error it tells the dialog that loading failed.
 */
package com.solvilix.community.market;

import com.google.gson.JsonElement;
import com.solvilix.community.model.AppletPrice;
import com.solvilix.community.model.PurchaseItem;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.ArrayList;
import java.util.List;

class PriceListCallback extends ModelCallback<AppletPrice> {

    final PriceDialogFragment fragment;

    PriceListCallback(PriceDialogFragment fragment, Class cls) {
        super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(int code, List<AppletPrice> list) {
        // An empty list, or one with only trial prices, still calls onPriceItemsLoaded, with no
        // items.
        List<PurchaseItem> items = new ArrayList<PurchaseItem>();
        // trial prices are not offered for purchase
        for (AppletPrice price : list) {
            if (!price.isTrial) {
                items.add(new PriceDialogFragment.PriceItem(price));
            }
        }
        fragment.onPriceItemsLoaded(items);
    }

    @Override
    public void onApiError(ApiException e, JsonElement errorData) {
        fragment.onLoadError();
    }

}
