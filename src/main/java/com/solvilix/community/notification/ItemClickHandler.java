/*
 * Routes a tapped list row to the NotifyHandler registered in the activity for that row's type.
 */
package com.solvilix.community.notification;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler implements AdapterView.OnItemClickListener {

    final NotificationActivity activity;

    ItemClickHandler(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks the row up in the activity's own list and ignores out-of-range positions.
        if (position >= 0 && position < activity.notifications.size()) {
            NotifyInfo info = activity.notifications.get(position);
            NotifyHandler handler = activity.handlers.get(info.getType());
            // Types without a handler, such as the plan types, make the tap a no-op.
            if (handler != null) {
                handler.handle(info);
            }
        }
    }
}
