/*
 * Handles a tap on one price row of PurchaseDialogFragment. The tapped row goes through
 * updateItemState with highlighting. Every other row gets a transparent background and its default
 * text colours back. If the balance has not loaded yet, a toast also asks the user to wait.
 */
package com.solvilix.community.payment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilix.community.R;
import com.solvilix.community.model.PurchaseItem;
import com.solvilix.util.ThemeHelper;

/**
 * 处理点选各类价格区间.
 */
class PriceClickListener implements View.OnClickListener {

    final PurchaseDialogFragment dialog;

    PriceClickListener(PurchaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < dialog.pricesContainer.getChildCount(); i++) {
            View child = dialog.pricesContainer.getChildAt(i);
            TextView price = (TextView) child.findViewById(R.id.purchase_price_day);
            TextView day = (TextView) child.findViewById(R.id.purchase_price);
            // Children that lack both text views are skipped, such as the single-price layout,
            // whose views use other IDs.
            if (price == null || day == null) {
                continue;
            }
            if (child == v) {
                dialog.updateItemState((PurchaseItem) child.getTag(), child, price, day, true);
            } else {
                child.setBackgroundColor(dialog.getResources().getColor(android.R.color.transparent));
                price.setTextColor(ThemeHelper.getThemeColor(dialog.host, R.color.baseGreenColor));
                day.setTextColor(ThemeHelper.getThemeColor(dialog.host, R.color.baseContentPrimaryColor));
            }
        }
        //未获取到账户余额且点击了区间提示该问题
        if (dialog.balance == -1) {
            // -1 is the balance's initial value. updateItemState has already compared against it
            // above, so any item with a non-negative price shows the recharge button at this
            // point.
            Toast.makeText(dialog.host, "贝壳余额加载中，请稍后", Toast.LENGTH_SHORT).show();
        }
    }
}
