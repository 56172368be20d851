/*
 * Keeps the library tabs in step with the pager: when a page becomes selected, by swipe or by
 * setCurrentItem, the tab with the same index is highlighted.
 */
package com.solvilix.reader.fragment;

import android.support.v4.view.ViewPager;

class LibraryPageChangeListener implements ViewPager.OnPageChangeListener {

    final LibraryFragment owner;

    LibraryPageChangeListener(LibraryFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }


    @Override
    public void onPageSelected(int i) {
        // Only pages 0 to 2 exist; any other index is ignored.
        switch (i) {
            case 0:
                owner.selectTab(0);
                break;
            case 1:
                owner.selectTab(1);
                break;
            case 2:
                owner.selectTab(2);
                break;
            default:
                break;
        }
    }
}
