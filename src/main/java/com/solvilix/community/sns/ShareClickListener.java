/*
 * Turns every click on its view into one call to share() on the WeiboSharing it was given.
 */
package com.solvilix.community.sns;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final WeiboSharing sharing;

    ShareClickListener(WeiboSharing sharing) {
        this.sharing = sharing;
    }

    @Override
    public void onClick(View v) {
        sharing.share();
    }
}
