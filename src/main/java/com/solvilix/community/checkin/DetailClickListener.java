/*
 * Forwards a click on the share window's detail text to the window's listener, and does nothing
 * while no listener is set.
 */
package com.solvilix.community.checkin;

import android.view.View;

class DetailClickListener implements View.OnClickListener {

    final ShareWindow window;

    DetailClickListener(ShareWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (window.listener != null) {
            window.listener.onDetailClick();
        }
    }
}
