/*
 * Forwards a tap on the share window's Weibo icon to the window's listener, and does nothing while
 * no listener is set.
 */
package com.solvilix.community.checkin;

import android.view.View;

class WeiboClickListener implements View.OnClickListener {

    final ShareWindow window;

    WeiboClickListener(ShareWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (window.listener != null) {
            window.listener.onWeiboClick();
        }
    }
}
