package com.solvilix.community.group.view;

import android.support.v4.view.ViewPager;

final class GroupPageChangeListener implements ViewPager.f{
    final GroupRecommendView owner;

    GroupPageChangeListener(GroupRecommendView owner) {
        this.owner = owner;
    }

    @Override
    public void b(int position) {
        // The guard avoids a modulo by zero when there are no groups.
        if (!owner.groups.isEmpty()){
            // Wraps the pager position onto the indicator. For example, position 7 with 3 groups
            // selects index 1.
            int index = position % owner.groups.size();
            owner.indicator.setSelectedIndex(index);
        }
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void a(int state) {
    }
}
