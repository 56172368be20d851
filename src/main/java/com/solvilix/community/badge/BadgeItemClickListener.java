/*
 * Forwards a click on one badge image to the adapter's badge listener, reading it at click time so
 * a listener set after binding still receives it.
 */
package com.solvilix.community.badge;

import android.view.View;

import com.solvilix.community.model.UserBadge;

class BadgeItemClickListener implements View.OnClickListener {
    final BadgeListAdapter adapter;
    final UserBadge badge;
    BadgeItemClickListener(BadgeListAdapter adapter, UserBadge badge) {
        this.adapter = adapter;
        this.badge = badge;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener!=null) {
            adapter.listener.onBadgeClick(badge);
        }
    }
}
