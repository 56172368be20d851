/*
 * Hides the share window when the area outside its panel is tapped, through the window's hide
 * animation.
 */
package com.solvilix.community.checkin;

import android.view.View;

class OutsideClickListener implements View.OnClickListener {

    final ShareWindow window;

    OutsideClickListener(ShareWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.hide();
    }
}
