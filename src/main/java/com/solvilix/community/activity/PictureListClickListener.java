/*
 * Passes every click on the view it is attached to on to the picture activity's handleClick.
 */
package com.solvilix.community.activity;

import android.view.View;

class PictureListClickListener implements View.OnClickListener {

    final PictureListActivity activity;

    PictureListClickListener(PictureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleClick();
    }
}
