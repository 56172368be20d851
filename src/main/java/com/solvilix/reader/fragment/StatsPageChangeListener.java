/*
 * Keeps the stats pager's surroundings in step with the selected page: the dots, the pager height
 * and the two arrow buttons. Every page scroll also calls ChartView.onParentScrolled.
 */
package com.solvilix.reader.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.solvilix.community.stats.ChartView;

class StatsPageChangeListener implements ViewPager.OnPageChangeListener {
    final ReadingStatsFragment2 fragment;

    StatsPageChangeListener(ReadingStatsFragment2 statsFragment) {
        fragment = statsFragment;
    }

    // page scrolled
    @Override
    public void onPageScrolled(int i, float v, int i2) {
        ChartView.onParentScrolled();
    }

    // page selected
    @Override
    public void onPageSelected(int i) {
        fragment.updatePageDots(i);

        int height;
        int[] fragmentHeight = fragment.statsPager.getFragmentHeight();
        // Uses StatsViewPager's height for this page when the array has an entry for it, otherwise
        // -2, which is LayoutParams.WRAP_CONTENT; an array of length 3 gives WRAP_CONTENT for page
        // 3.
        height = (fragmentHeight != null && i < fragmentHeight.length) ? fragmentHeight[i] : -2;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                fragment.statsPager.getMeasuredWidth(),
                height
        );
        fragment.statsPager.setLayoutParams(lp);

        // Next hides on the last page (3 of 4 pages) and previous hides on page 0, matching the
        // ends where onClick can no longer move.
        if (i == fragment.statsPager.getAdapter().getCount() - 1) {
            fragment.nextPageButton.setVisibility(View.INVISIBLE);
        } else {
            fragment.nextPageButton.setVisibility(View.VISIBLE);
        }

        if (i == 0) {
            fragment.previousPageButton.setVisibility(View.INVISIBLE);
        } else {
            fragment.previousPageButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
