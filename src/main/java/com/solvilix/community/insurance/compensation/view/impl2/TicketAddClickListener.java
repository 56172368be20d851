/*
 * Forwards a click on the ticket add button to the listener's onTicketAddClick; clicks before
 * setListener is called are ignored.
 */
package com.solvilix.community.insurance.compensation.view.impl2;

import android.view.View;

class TicketAddClickListener implements View.OnClickListener {

    final ExamInfoViewImpl impl;

    TicketAddClickListener(ExamInfoViewImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onClick(View v) {
        if (impl.listener != null) {
            impl.listener.onTicketAddClick();
        }
    }
}
