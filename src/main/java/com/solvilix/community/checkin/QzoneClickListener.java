/*
 * Forwards a tap on the share window's Qzone icon to the window's listener, and does nothing while
 * no listener is set.
 */
package com.solvilix.community.checkin;

import android.view.View;

class QzoneClickListener implements View.OnClickListener {

    final ShareWindow window;

    QzoneClickListener(ShareWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (window.listener != null) {
            window.listener.onQzoneClick();
        }
    }
}
