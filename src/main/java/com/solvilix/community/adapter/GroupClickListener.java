package com.solvilix.community.adapter;

import android.view.View;

import com.solvilix.community.model.Group;
import com.solvilix.community.sync.GroupNavigator;

class GroupClickListener implements View.OnClickListener {

    final RecommendPagerAdapter adapter;
    final int position;

    GroupClickListener(RecommendPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed at construction. Pages past the end of groups open nothing.
        if (position >= adapter.groups.size()) {
            return;
        }
        Group group = adapter.groups.get(position);
        GroupNavigator.openGroup(adapter.activity, group.id);
    }
}
