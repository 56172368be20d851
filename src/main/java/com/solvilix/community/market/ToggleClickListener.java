/*
 * Click handler that switches the promotion description between its expanded and collapsed forms
 * according to the clicked view's selected state.
 */
package com.solvilix.community.market;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final CoinsPromotionActivity activity;

    ToggleClickListener(CoinsPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A selected view expands and an unselected one collapses; this handler never changes the
        // selected state itself.
        if (v.isSelected()) {
            activity.expandDescription();
        } else {
            activity.collapseDescription();
        }
    }
}
