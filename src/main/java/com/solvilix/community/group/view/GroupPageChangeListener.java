/*
 * Keeps the page indicator of a GroupRecommendView in step with its pager by mapping each selected
 * position onto a group index.
 */
package com.solvilix.community.group.view;

import android.support.v4.view.ViewPager;

final class GroupPageChangeListener implements ViewPager.OnPageChangeListener{
    final GroupRecommendView owner;

    GroupPageChangeListener(GroupRecommendView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        if (!owner.groups.isEmpty()){
            // The modulo keeps the index in range, e.g. 5 groups and position 12 give 2; the empty
            // check avoids a modulo by zero.
            int index = position % owner.groups.size();
            owner.indicator.setSelectedIndex(index);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
