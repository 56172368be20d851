/*
 * Starts the panel's share intent when the container is tapped, using whatever target class was
 * last set on the panel.
 */
package com.solvilix.community.checkin;

import android.view.View;

class SharePanelClickListener implements View.OnClickListener {

    final SharePanel panel;

    SharePanelClickListener(SharePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.activity.startActivity(panel.shareIntent);
    }
}
