/*
 * Forwards every click on the views it is attached to into the activity's handleClick.
 */
package com.solvilix.community.market;

import android.view.View;

class ViewClickListener implements View.OnClickListener {

    final CoinsPromotionActivity activity;

    ViewClickListener(CoinsPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleClick(v);
    }
}
